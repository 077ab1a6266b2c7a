package com.brateno.ludo_land;

import android.view.View;
import android.widget.RelativeLayout;
import util.BoardMath;

public class SinglePlayer extends BaseActivity {

    // Measures the board, then builds the home, track and lane circles, the pieces of each
    // colour in play and the four routes that the pieces follow.
    public final void layoutBoard() {
        View diceView;

        layoutPending = false;

        boardWidth = boardLayout.getWidth();
        boardHeight = boardLayout.getHeight();

        // The board is an 11 x 11 grid, centred vertically in the layout.
        cellSize = boardWidth / 11;
        // For a 1080 x 1600 layout, cellSize = 98 (integer division leaves 2 pixels unused),
        // boardTop = 260 and boardBottom = 1340. A layout wider than it is tall gives a negative
        // boardTop.
        boardTop = (boardHeight - boardWidth) / 2;
        boardBottom = (boardHeight + boardWidth) / 2;

        if (helpShown == 1) {
            updateTurnLabels();
        }

        RelativeLayout.LayoutParams layoutParamZ;
        // The height is boardHeight - 2 * boardTop. This equals boardWidth, or boardWidth + 1 when
        // the height minus the width is odd, so the background is square over the grid.
        layoutParamZ = new RelativeLayout.LayoutParams(boardWidth, boardHeight - (boardTop * 2));
        layoutParamZ.addRule(RelativeLayout.CENTER_IN_PARENT);
        boardBackground.setLayoutParams(layoutParamZ);

        final double diceScale = 1.4;
        // The dice is 1.4 cells square after truncation: 137 pixels for cellSize 98. Its position
        // is cell (2, 2) plus half a cell, that is 245 pixels across and boardTop + 245 down for
        // cellSize 98.
        RelativeLayout.LayoutParams diceLayoutParams = new RelativeLayout.LayoutParams((int) (cellSize * diceScale), (int) (cellSize * diceScale));
        diceView = createPieceView("dice_roll", (cellSize*2) + cellSize / 2, boardTop + (cellSize*2) + cellSize / 2, "dice");
        // The dice view is added first, so every circle and piece added later is drawn above it
        // wherever they overlap.
        boardLayout.addView(diceView, diceLayoutParams);

        // This fixed inset of 20 pixels from the board edges places the home circles and pieces.
        // It does not scale with cellSize.
        int spaceA = 20;

        // Each colour has four home circles, inset spaceA pixels from its board corner: blue top
        // left, red top right, orange bottom left, green bottom right. With cellSize 98 and
        // boardTop 260, blue's circles sit at x 20 or 118 and y 280 or 378.
        homeCircles.add(new Player(spaceA, spaceA + (boardTop), "circle_blue_full", "white"));
        homeCircles.add(new Player(spaceA + cellSize, spaceA + (boardTop), "circle_blue_full", "white"));
        homeCircles.add(new Player(spaceA, spaceA + (boardTop + cellSize), "circle_blue_full", "white"));
        homeCircles.add(new Player(spaceA + cellSize, spaceA + (boardTop + cellSize), "circle_blue_full", "white"));


        homeCircles.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), spaceA + (boardTop), "circle_red_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - spaceA, spaceA + (boardTop), "circle_red_full", "white"));
        homeCircles.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), spaceA + (boardTop + cellSize), "circle_red_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - spaceA, spaceA + (boardTop + cellSize), "circle_red_full", "white"));

        homeCircles.add(new Player(spaceA, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "circle_orange_full", "white"));
        homeCircles.add(new Player(spaceA + cellSize, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "circle_orange_full", "white"));
        homeCircles.add(new Player(spaceA, boardBottom - cellSize - spaceA, "circle_orange_full", "white"));
        homeCircles.add(new Player(spaceA + cellSize, boardBottom - cellSize - spaceA, "circle_orange_full", "white"));


        homeCircles.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "circle_green_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - spaceA, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "circle_green_full", "white"));
        homeCircles.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), boardBottom - cellSize - spaceA, "circle_green_full", "white"));
        homeCircles.add(new Player(boardWidth - cellSize - spaceA, boardBottom - cellSize - spaceA, "circle_green_full", "white"));

        // The 40 track circles form one closed loop over grid cells (column, row), with x = column
        // * cellSize and y = boardTop + row * cellSize. Indices 2, 12, 22 and 32 hold the red,
        // green, orange and blue squares, ten apart. The routes below index this list by number
        // and assume it was empty on entry, since entries are only appended, so the order here
        // must not change.
        trackCircles.add(new Player(cellSize * 4, boardTop, "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 5, boardTop, "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop, "circle_red_full", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 2), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 3), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 5), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 10, boardTop + (cellSize * 6), "circle_green_full", "null"));
        trackCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 7), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 8), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 9), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 10), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 10), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 10), "circle_orange_full", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 9), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 8), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 7), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(cellSize, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(0, boardTop + (cellSize * 6), "circle_white", "null"));
        trackCircles.add(new Player(0, boardTop + (cellSize * 5), "circle_white", "null"));
        trackCircles.add(new Player(0, boardTop + (cellSize * 4), "circle_blue_full", "null"));
        trackCircles.add(new Player(cellSize, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 4), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 3), "circle_white", "null"));
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 2), "circle_white", "null"));

        // Index 39 is cell (4, 1), next to index 0 at (4, 0), which closes the loop.
        trackCircles.add(new Player(cellSize * 4, boardTop + (cellSize), "circle_white", "null"));


        // There are sixteen lane circles in groups of four: red 0..3, green 4..7, orange 8..11,
        // blue 12..15. Each group runs from the cell beside the track toward the centre cell (5,
        // 5), which has no circle. The routes take each group in this order, so reordering it
        // changes where pieces end.
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 2), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 3), "circle_red_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 4), "circle_red_full", "null"));

        laneCircles.add(new Player(cellSize * 9, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 8, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 7, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 6, boardTop + (cellSize * 5), "circle_green_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 9), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 8), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 7), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize * 5, boardTop + (cellSize * 6), "circle_orange_full", "null"));
        laneCircles.add(new Player(cellSize, boardTop + (cellSize * 5), "circle_blue_full", "null"));
        laneCircles.add(new Player(cellSize * 2, boardTop + (cellSize * 5), "circle_blue_full", "white"));
        laneCircles.add(new Player(cellSize * 3, boardTop + (cellSize * 5), "circle_blue_full", "white"));
        laneCircles.add(new Player(cellSize * 4, boardTop + (cellSize * 5), "circle_blue_full", "white"));

        // Home, lane and track circles are added before any piece, so pieces are drawn above them.
        // None of these circles is tagged or kept in pieceViews.
        for (int i = 0; i < homeCircles.size(); i++) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
            View pieceView = createPieceView(homeCircles.get(i).getName(), homeCircles.get(i).getColorIndex(), homeCircles.get(i).getStartIndex(), homeCircles.get(i).getImageName());

            boardLayout.addView(pieceView, layoutParams2);
        }

        for (int i = 0; i < laneCircles.size(); i++) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
            View pieceView = createPieceView(laneCircles.get(i).getName(), laneCircles.get(i).getColorIndex(), laneCircles.get(i).getStartIndex(), laneCircles.get(i).getImageName());

            boardLayout.addView(pieceView, layoutParams2);
        }

        for (int i = 0; i < trackCircles.size(); i++) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
            View pieceView = createPieceView(trackCircles.get(i).getName(), trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), trackCircles.get(i).getImageName());

            boardLayout.addView(pieceView, layoutParams2);
        }

        // Each colour's four pieces reuse the coordinates of its home circles in the same order,
        // so a piece at home covers its circle. The tag is the piece's image name, for example
        // "blue_1". pieceViews receives pieces in the order blue, red, green, orange, and only for
        // colours in play, so a piece's index there shifts when an earlier colour is absent.
        if (isBluePlaying) {
            blueDominoes.add(new Player(spaceA, spaceA + (boardTop), "blue_domino_1", "blue_1"));
            blueDominoes.add(new Player(spaceA + cellSize, spaceA + (boardTop), "blue_domino_1", "blue_2"));
            blueDominoes.add(new Player(spaceA, spaceA + (boardTop + cellSize), "blue_domino_1", "blue_3"));
            blueDominoes.add(new Player(spaceA + cellSize, spaceA + (boardTop + cellSize), "blue_domino_1", "blue_4"));
            for (int i = 0; i < blueDominoes.size(); i++) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(blueDominoes.get(i).getName(), blueDominoes.get(i).getColorIndex(), blueDominoes.get(i).getStartIndex(), blueDominoes.get(i).getImageName());

                boardLayout.addView(pieceView, layoutParams2);
                pieceView.setTag(blueDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        if (isRedPlaying) {
            redDominoes.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), spaceA + (boardTop), "red_domino_1", "red_1"));
            redDominoes.add(new Player(boardWidth - cellSize - spaceA, spaceA + (boardTop), "red_domino_1", "red_2"));
            redDominoes.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), spaceA + (boardTop + cellSize), "red_domino_1", "red_3"));
            redDominoes.add(new Player(boardWidth - cellSize - spaceA, spaceA + (boardTop + cellSize), "red_domino_1", "red_4"));
            for (int i = 0; i < redDominoes.size(); i++) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(redDominoes.get(i).getName(), redDominoes.get(i).getColorIndex(), redDominoes.get(i).getStartIndex(), redDominoes.get(i).getImageName());
                boardLayout.addView(pieceView, layoutParams2);
                pieceView.setTag(redDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        if (isGreenPlaying) {
            greenDominoes.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "green_domino_1", "green_1"));
            greenDominoes.add(new Player(boardWidth - cellSize - spaceA, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "green_domino_1", "green_2"));
            greenDominoes.add(new Player(BoardMath.offset(cellSize, 2, boardWidth, -spaceA), boardBottom - cellSize - spaceA, "green_domino_1", "green_3"));
            greenDominoes.add(new Player(boardWidth - cellSize - spaceA, boardBottom - cellSize - spaceA, "green_domino_1", "green_4"));
            for (int i = 0; i < greenDominoes.size(); i++) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(greenDominoes.get(i).getName(), greenDominoes.get(i).getColorIndex(), greenDominoes.get(i).getStartIndex(), greenDominoes.get(i).getImageName());
                boardLayout.addView(pieceView, layoutParams2);
                pieceView.setTag(greenDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }
        if (isOrangePlaying) {
            orangeDominoes.add(new Player(spaceA, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "orange_domino_1", "orange_1"));
            orangeDominoes.add(new Player(spaceA + cellSize, BoardMath.offset(cellSize, 2, boardBottom, -spaceA), "orange_domino_1", "orange_2"));
            orangeDominoes.add(new Player(spaceA, boardBottom - cellSize - spaceA, "orange_domino_1", "orange_3"));
            orangeDominoes.add(new Player(spaceA + cellSize, boardBottom - cellSize - spaceA, "orange_domino_1", "orange_4"));
            for (int i = 0; i < orangeDominoes.size(); i++) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cellSize, cellSize);
                View pieceView = createPieceView(orangeDominoes.get(i).getName(), orangeDominoes.get(i).getColorIndex(), orangeDominoes.get(i).getStartIndex(), orangeDominoes.get(i).getImageName());

                boardLayout.addView(pieceView, layoutParams2);
                pieceView.setTag(orangeDominoes.get(i).getImageName());
                pieceViews.add(pieceView);
            }
        }

        // Every route holds 44 tokens: all 40 track squares, starting at the colour's own filled
        // square and wrapping round, then that colour's four lane squares from the track inward.
        // routeA starts at track 32, the blue square, so it runs 32..39, then 0..31, then blue
        // lanes 12..15.
        routeA.add(new Token(trackCircles.get(32).getColorIndex(), trackCircles.get(32).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(33).getColorIndex(), trackCircles.get(33).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(34).getColorIndex(), trackCircles.get(34).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(35).getColorIndex(), trackCircles.get(35).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(36).getColorIndex(), trackCircles.get(36).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(37).getColorIndex(), trackCircles.get(37).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(38).getColorIndex(), trackCircles.get(38).getStartIndex(), 0));
        routeA.add(new Token(trackCircles.get(39).getColorIndex(), trackCircles.get(39).getStartIndex(), 0));
        // Together with the eight adds above, this covers each of the 40 track indices exactly
        // once.
        for (int i = 0; i < 32; i++) {
            routeA.add(new Token(trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), 0));
        }
        routeA.add(new Token(laneCircles.get(12).getColorIndex(), laneCircles.get(12).getStartIndex(), 0));
        routeA.add(new Token(laneCircles.get(13).getColorIndex(), laneCircles.get(13).getStartIndex(), 0));
        routeA.add(new Token(laneCircles.get(14).getColorIndex(), laneCircles.get(14).getStartIndex(), 0));
        routeA.add(new Token(laneCircles.get(15).getColorIndex(), laneCircles.get(15).getStartIndex(), 0));

        // routeB starts at track 2, the red square, wraps through 0 and 1, and ends on red lanes
        // 0..3. Its last track square, cell (5, 0), sits directly above lane 0 at (5, 1).
        for (int i = 2; i < trackCircles.size(); i++) {
            routeB.add(new Token(trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), 0));
        }
        routeB.add(new Token(trackCircles.get(0).getColorIndex(), trackCircles.get(0).getStartIndex(), 0));
        routeB.add(new Token(trackCircles.get(1).getColorIndex(), trackCircles.get(1).getStartIndex(), 0));
        routeB.add(new Token(laneCircles.get(0).getColorIndex(), laneCircles.get(0).getStartIndex(), 0));
        routeB.add(new Token(laneCircles.get(1).getColorIndex(), laneCircles.get(1).getStartIndex(), 0));
        routeB.add(new Token(laneCircles.get(2).getColorIndex(), laneCircles.get(2).getStartIndex(), 0));
        routeB.add(new Token(laneCircles.get(3).getColorIndex(), laneCircles.get(3).getStartIndex(), 0));

        // routeC starts at track 12, the green square: 28 squares to the end of the list plus
        // 0..11, then green lanes 4..7.
        for (int i = 12; i < trackCircles.size(); i++) {
            routeC.add(new Token(trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), 0));
        }
        routeC.add(new Token(trackCircles.get(0).getColorIndex(), trackCircles.get(0).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(1).getColorIndex(), trackCircles.get(1).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(2).getColorIndex(), trackCircles.get(2).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(3).getColorIndex(), trackCircles.get(3).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(4).getColorIndex(), trackCircles.get(4).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(5).getColorIndex(), trackCircles.get(5).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(6).getColorIndex(), trackCircles.get(6).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(7).getColorIndex(), trackCircles.get(7).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(8).getColorIndex(), trackCircles.get(8).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(9).getColorIndex(), trackCircles.get(9).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(10).getColorIndex(), trackCircles.get(10).getStartIndex(), 0));
        routeC.add(new Token(trackCircles.get(11).getColorIndex(), trackCircles.get(11).getStartIndex(), 0));
        routeC.add(new Token(laneCircles.get(4).getColorIndex(), laneCircles.get(4).getStartIndex(), 0));
        routeC.add(new Token(laneCircles.get(5).getColorIndex(), laneCircles.get(5).getStartIndex(), 0));
        routeC.add(new Token(laneCircles.get(6).getColorIndex(), laneCircles.get(6).getStartIndex(), 0));
        routeC.add(new Token(laneCircles.get(7).getColorIndex(), laneCircles.get(7).getStartIndex(), 0));

        // routeD starts at track 22, the orange square: 18 squares plus 0..21, then orange lanes
        // 8..11.
        for (int i = 22; i < trackCircles.size(); i++) {
            routeD.add(new Token(trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), 0));
        }
        for (int i = 0; i < 22; i++) {
            routeD.add(new Token(trackCircles.get(i).getColorIndex(), trackCircles.get(i).getStartIndex(), 0));
        }
        routeD.add(new Token(laneCircles.get(8).getColorIndex(), laneCircles.get(8).getStartIndex(), 0));
        routeD.add(new Token(laneCircles.get(9).getColorIndex(), laneCircles.get(9).getStartIndex(), 0));
        routeD.add(new Token(laneCircles.get(10).getColorIndex(), laneCircles.get(10).getStartIndex(), 0));
        routeD.add(new Token(laneCircles.get(11).getColorIndex(), laneCircles.get(11).getStartIndex(), 0));

        // One spare circle is created per track circle, 40 in all, each at (0, 0). None of them is
        // added to the layout here.
        for (int i = 0; i < trackCircles.size(); i++) {
            spareCircles.add(new Player(0, 0, "circle_white", "null"));
        }
    }

}
