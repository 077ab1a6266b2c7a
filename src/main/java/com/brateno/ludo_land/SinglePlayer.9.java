package com.brateno.ludo_land;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinglePlayer extends BaseActivity {
    public ImageView diceFaceImage;
    public String greenName;
    public String orangeName;
    public View boardView;
    public View bluePlayerView;
    public View greenPlayerView;
    public View orangePlayerView;
    public ImageView pawnImage1;
    public ImageView pawnImage3;
    public String pawnName1;
    public String pawnName4;
    public View pawnView2;
    public boolean blueSelected = true;
    public boolean blueSelected2;
    public ImageView boardImage;
    public ImageView diceImage;

    public boolean hasWinner;
    public boolean option4Selected;

    public void checkboxClick(View checkboxView) {
        this.firstOptionFrame.setBackgroundResource(2131230881);
        this.secondOptionFrame.setBackgroundResource(2131230881);
        this.thirdOptionFrame.setBackgroundResource(2131230881);
        this.fourthOptionFrame.setBackgroundResource(2131230881);
        this.firstOptionImage.setImageResource(2131230811);
        this.secondOptionImage.setImageResource(2131230938);
        this.thirdOptionImage.setImageResource(2131230913);
        this.fourthOptionImage.setImageResource(2131230934);
        // All four flags and highlights are cleared first, so at most one option stays selected; a
        // view whose id matches no case leaves every option off.
        this.blueSelected = false;
        this.hasWinner = false;
        this.blueSelected2 = false;
        this.option4Selected = false;
        // Both the checkboxes and their surrounding views select the same option
        switch (checkboxView.getId()) {
            case R.id.checkbox_selection_1 /*2131361940*/:
                this.blueSelected = true;
                this.firstOptionFrame.setBackgroundResource(2131230880);
                this.firstOptionImage.setImageResource(2131230944);
                break;
            case R.id.checkbox_selection_3 /*2131361942*/:
                this.blueSelected2 = true;
                this.thirdOptionFrame.setBackgroundResource(2131230880);
                this.thirdOptionImage.setImageResource(2131230946);
                break;
            case R.id.checkbox_selection_4 /*2131361947*/:
                this.option4Selected = true;
                this.fourthOptionFrame.setBackgroundResource(2131230880);
                this.fourthOptionImage.setImageResource(2131230948);
                break;
            // Checkbox 5 drives the second frame and the hasWinner flag, not a fifth option.
            case R.id.checkbox_selection_5 /*2131361952*/:
                this.hasWinner = true;
                this.secondOptionFrame.setBackgroundResource(2131230880);
                this.secondOptionImage.setImageResource(2131230947);
                break;
        }
        // Both switches run; an id matches at most one of them, so the state is set only once.
        switch (checkboxView.getId()) {
            case 2131361935:
                this.blueSelected = true;
                this.firstOptionFrame.setBackgroundResource(2131230880);
                this.firstOptionImage.setImageResource(2131230944);
                return;
            case 2131361936:
                this.blueSelected2 = true;
                this.thirdOptionFrame.setBackgroundResource(2131230880);
                this.thirdOptionImage.setImageResource(2131230946);
                return;
            case 2131361937:
                this.option4Selected = true;
                this.fourthOptionFrame.setBackgroundResource(2131230880);
                this.fourthOptionImage.setImageResource(2131230948);
                return;
            case 2131361938:
                this.hasWinner = true;
                this.secondOptionFrame.setBackgroundResource(2131230880);
                this.secondOptionImage.setImageResource(2131230947);
                return;
            default:
                return;
        }
    }
    public View createPieceView(final String pieceName, int xPosition, int yPosition, final String tag) {
        // Inflated with no parent, so the caller must add the returned view to a layout.
        final View pieceView = this.layoutInflater.inflate(2131558456, null);
        final ImageView pieceImage = (ImageView) pieceView.findViewById(R.id.piece_image);
        // getIdentifier returns 0 when no drawable has this name.
        pieceImage.setImageResource(getResources().getIdentifier(pieceName, "drawable", getPackageName()));
        // Translation is in pixels, relative to the view's layout position.
        pieceView.setTranslationX((float) xPosition);
        pieceView.setTranslationY((float) yPosition);
        pieceImage.setTag(tag);
        // A null tag throws here, so callers must always pass a tag.
        if (pieceImage.getTag().equals("dice")) {
            this.diceImage = pieceImage;
            this.boardView = pieceView;
        }
        // Only the first matching name wins; if two player names are equal, later branches are
        // never reached for that tag.
        if (tag.equals(this.pawnName1)) {
            this.bluePlayerView = pieceView;
            this.pawnImage1 = pieceImage;
        } else if (tag.equals(this.greenName)) {
            this.pawnView2 = pieceView;
            this.diceFaceImage = pieceImage;
        } else if (tag.equals(this.orangeName)) {
            this.greenPlayerView = pieceView;
            this.pawnImage3 = pieceImage;
        } else if (tag.equals(this.pawnName4)) {
            this.orangePlayerView = pieceView;
            this.boardImage = pieceImage;
        }
        pieceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                // Pieces tagged "white" are drawn and animated but ignore taps.
                if (!tag.equals("white")) {
                    SinglePlayer.onPieceClick(SinglePlayer.this, pieceView, pieceImage);
                }
            }
        });
        pieceImage.setAnimation(createScaleAnimation(800));
        return pieceView;
    }
    public void showMessageDialog(String message) {
        final Dialog dialog2 = new Dialog(this);
        dialog2.getWindow();
        // Back dismisses the dialog just as the cancel button does, without setting exitRequested.
        dialog2.setCancelable(true);
        // The window feature has to be requested before setContentView; Android throws if a
        // feature is requested after content is added.
        dialog2.requestWindowFeature(1);
        dialog2.setContentView(2131558445);
        // A colour of 0 is fully transparent, so only the layout's own background shows.
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button dialogOkButton = (Button) dialog2.findViewById(R.id.btn_dialog_ok);
        Button dialogCancelButton = (Button) dialog2.findViewById(R.id.btn_dialog_cancel);
        TextView dialogMessage = (TextView) dialog2.findViewById(2131362062);
        TextView dialogTitle = (TextView) dialog2.findViewById(2131362063);
        LinearLayout animationLayout = (LinearLayout) dialog2.findViewById(R.id.animation_layout);
        dialogMessage.setText(message);
        dialogOkButton.setText(getString(2131755109));
        dialogCancelButton.setText(getString(2131755063));
        dialogTitle.setText(getString(2131755052));
        dialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                SinglePlayer player = SinglePlayer.this;
                // The flag is set before onBackPressed is called, so it is already true when the
                // back handling runs.
                player.exitRequested = true;
                player.onBackPressed();
                dialog2.dismiss();
            }
        });
        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }
}
