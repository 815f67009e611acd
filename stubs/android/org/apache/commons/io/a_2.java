// Stand-in for Apache Commons IO's FileUtils (ProGuard name org.apache.commons.io.a_2):
// c(File) = forceDelete (a directory with its contents).
package org.apache.commons.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class a_2 {
    public static void c(File file) throws IOException {
        // A symlinked directory is emptied here too; Commons IO removes only the link.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                throw new IOException("Failed to list contents of " + file);
            }
            for (File child : children) {
                c(child);
            }
        }
        if (!file.delete()) {
            if (!file.exists()) {
                throw new FileNotFoundException("File does not exist: " + file);
            }
            throw new IOException("Unable to delete file: " + file);
        }
    }
}
