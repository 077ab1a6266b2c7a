/*
 * Checks FileOps's singleton against real files in a JUnit temporary folder: moving onto an
 * existing target, emptying a folder with nested contents, and deleting the same file twice. It
 * also checks that each failure raises an IOException or a message with a known start.
 */
package files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOpsTest {
    /**
     * A fresh folder for each test, removed when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File file, String text) throws IOException {
        // Closing the writer flushes the text before FileOps works on the file.
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
        return file;
    }

    @Test
    public void moveReplacesTheTargetAndDeleteContentsEmptiesNestedFolders() throws IOException {
        File from = write(tmp.newFile("from"), "new");
        File to = write(tmp.newFile("to"), "old");
        // The target already holds "old", so the move has to replace it.
        FileOps.INSTANCE.move(from, to);
        assertFalse(from.exists());
        assertEquals("new", new String(Files.readAllBytes(to.toPath())));

        File dir = tmp.newFolder("dir");
        new File(dir, "sub").mkdir();
        // The file sits inside a subfolder, so deleteContents has to empty nested folders.
        write(new File(dir, "sub/a"), "a");
        FileOps.INSTANCE.deleteContents(dir);
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);

        FileOps.INSTANCE.delete(to);
        FileOps.INSTANCE.delete(to); // a missing file counts as deleted
        assertFalse(to.exists());
    }

    @Test
    public void failuresAreReported() throws IOException {
        File dir = tmp.newFolder("full");
        write(new File(dir, "a"), "a");
        try {
            FileOps.INSTANCE.delete(dir); // a folder that is not empty stays
            fail();
        } catch (Exception e) {
            // Catches every exception and then checks its type, so a wrong type fails the
            // assertion.
            assertTrue(e instanceof IOException);
        }
        try {
            FileOps.INSTANCE.deleteContents(new File(dir, "a")); // not a folder
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("not a readable directory"));
        }
        try {
            // The source does not exist, so the rename fails.
            FileOps.INSTANCE.move(new File(dir, "missing"), new File(dir, "b"));
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("failed to rename"));
        }
    }
}
