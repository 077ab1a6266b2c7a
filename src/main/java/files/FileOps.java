/*
 * Provides file operations on java.io.File through the single INSTANCE implementation: deleting a
 * file, recursively emptying a directory, and moving a file over an existing target by deleting
 * the target and then renaming. delete and move rethrow checked IOExceptions unchecked through
 * sneakyThrow.
 */
package files;

import java.io.File;
import java.io.IOException;

public interface FileOps {

    void delete(File file);

    void deleteContents(File directory) throws IOException;

    void move(File from, File to);

    FileOps INSTANCE = new FileOps() {
        /**
         * Delete {@code file}. Fails if the file still exists afterwards.
         */
        public void delete(File file) {
            try {
                // A missing file counts as success, because the error is raised only when delete
                // returns false and the file still exists.
                if (!file.delete() && file.exists()) {
                    throw new IOException("failed to delete " + file);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Recursively delete everything in {@code directory}.
         */
        public void deleteContents(File directory) throws IOException {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + directory);
            }
            for (File file : files) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }

        /**
         * Move {@code from} to {@code to}. Replaces {@code to} if it exists.
         */
        public void move(File from, File to) {
            try {
                // delete ignores an absent target, so moving onto a new path still proceeds to the
                // rename.
                delete(to);
                if (!from.renameTo(to)) {
                    throw new IOException("failed to rename " + from + " to " + to);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };
}
