/*
 * Zips the direct children of a directory into a flat archive, and extracts an archive into a
 * directory that is first deleted and recreated. Argument checks throw from Assert, while IO
 * problems reach the optional listeners as fail callbacks. One byte buffer, allocated with the
 * instance, carries data for every compress and decompress call.
 */
package me.jaldevik.carbadi.zip;

import android.support.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import me.jaldevik.carbadi.file.DeleteDirectoryCommand;
import me.jaldevik.carbadi.file.FileSystemImpl;
import me.jaldevik.carbadi.inspection.Assert;

public final class ZipImpl implements Zip {
    /**
     * 513 * 1024 = 525312 bytes, reused for every read and write chunk instead of allocating per
     * call.
     */
    private final byte[] buffer = new byte[513 * 1024];
    /**
     * Either listener may be null; every callback site checks before calling.
     */
    private final CompressListener compressListener;
    private final DecompressListener decompressListener;

    public ZipImpl(CompressListener compressListener, DecompressListener decompressListener) {
        this.compressListener = compressListener;
        this.decompressListener = decompressListener;
    }

    @Override
    public void compress(@NonNull File zipTargetDirectory, @NonNull File resultFile) {
        Assert.notNull(zipTargetDirectory, "zipTargetDirectory");
        Assert.notNull(resultFile, "resultFile");
        Assert.isTrue(zipTargetDirectory.isDirectory(), "zipTargetDirectory is not a directory. it should be a directory");
        Assert.isTrue(zipTargetDirectory.exists(), "zipTargetDirectory doesn't exist.");

        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        final File[] list = zipTargetDirectory.listFiles();


        // listFiles returns null when the directory cannot be listed; an empty directory instead
        // gives an empty array and yields a zip with no entries.
        if (list == null) {
            if (compressListener != null) {
                compressListener.onCompressFail("there is no file under [" + zipTargetDirectory.getAbsolutePath() + "]," +
                        " or there cloud be no permission [READ_EXTERNAL_STORAGE]");
            }
            return;
        }

        try {
            fos = new FileOutputStream(resultFile);
            zos = new ZipOutputStream(new BufferedOutputStream(fos));
            // Only direct children are read, each stored under its bare name; a subdirectory child
            // cannot be opened as a file stream and ends in onCompressFail.
            for (File source : list) {
                fis = new FileInputStream(source);

                // creates a ZipEntry for writing a file into the .zip archive
                ZipEntry entry = new ZipEntry(source.getName());
                zos.putNextEntry(entry);

                // Write bytes.
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, length);
                }
                fis.close();
            }
            // Closing writes the zip's central directory, so its failure is a compress failure.
            zos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (compressListener != null) {
                compressListener.onCompressFail("compress failure - reason : [" + e.getMessage() + "]");
            }
            // The finally block still runs before this return, and the partly written result file
            // stays on disk.
            return;
        } finally {
            try {
                if (fis != null) fis.close();
                if (zos != null) zos.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only when every entry was written and the zip closed without an IOException.
        if (compressListener != null) {
            compressListener.onCompressComplete(resultFile);
        }
    }

    @Override
    public void decompress(@NonNull File unZipTargetFile, @NonNull File resultDirectory) {
        final String targetFileName = unZipTargetFile.getName();
        // getName runs before the null checks, so a null unZipTargetFile throws a plain
        // NullPointerException here rather than Assert's message.
        final int targetFileNameLength = unZipTargetFile.getName().length();
        Assert.notNull(unZipTargetFile, "unZipTargetFile");
        Assert.notNull(resultDirectory, "resultDirectory");
        Assert.isTrue(unZipTargetFile.exists(), "unZipTargetFile doesn't exists.");
        // Five characters is the shortest name with a one-character stem plus ".zip", such as
        // "a.zip".
        Assert.isTrue(targetFileNameLength >= 5, "unZipTargetFile name's length should be over 5(including .zip), it's name is : [" + unZipTargetFile.getName() + "]");
        // Takes the last three characters; for "Data.ZIP" (length 8) substring(5) gives "ZIP",
        // which passes after lowercasing.
        final String targetFileType = targetFileName.substring(targetFileNameLength - 3);
        Assert.isTrue(targetFileType.toLowerCase().equals("zip"), "unZipTargetFile type is not zip, it's name is : [" + unZipTargetFile.getName() + "]");

        // mkdir makes only the last path element, and its result is ignored.
        if (!resultDirectory.exists()) {
            resultDirectory.mkdir();
        } else {
            // An existing result directory and all its contents are deleted first; if
            // resultDirectory is a plain file, listFiles is null and the command returns false.
            boolean fileDeleted = new FileSystemImpl(resultDirectory)
                    .execute(new DeleteDirectoryCommand());
            if (!fileDeleted) {
                if(decompressListener != null){
                    decompressListener.onDecompressFail("cannot delete ["+resultDirectory+"] directory.");
                }
                return;
            }
            resultDirectory.mkdir();
        }

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ZipInputStream zis = null;
        try {
            fis = new FileInputStream(unZipTargetFile);
            zis = new ZipInputStream(fis);
            // Entry bytes are read through bis, which draws from zis; zis yields only the current
            // entry's data and reports end of input at the entry's end.
            bis = new BufferedInputStream(zis);

            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {

                File nextFile = new File(resultDirectory, ze.getName());
                // reject entries that would be written outside the result directory
                if (!nextFile.getCanonicalPath().startsWith(resultDirectory.getCanonicalPath() + File.separator)) {
                    // Example: entry "../x" resolves beside the result folder, so its canonical
                    // path lacks the result path plus separator and extraction stops with
                    // onDecompressFail; the appended separator also stops a sibling such as "outX"
                    // matching "out".
                    throw new IOException("zip entry is outside of the target directory : [" + ze.getName() + "]");
                }
                // Each entry gets its own output streams, which the inner finally closes even when
                // a read fails.
                FileOutputStream fos = new FileOutputStream(nextFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);

                try {
                    int length;
                    while ((length = bis.read(buffer, 0, buffer.length)) > 0) {
                        bos.write(buffer, 0, length);
                    }
                    zis.closeEntry();
                } finally {
                    // bos is closed first so its buffered bytes are flushed into fos, which it
                    // closes as well.
                    bos.close();
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (decompressListener != null) {
                decompressListener.onDecompressFail("decompress failure - reason : [" + e.getMessage() + "]");
            }
            // Entries extracted before the failure stay in the result directory.
            return;
        } finally {
            try {
                if (bis != null) bis.close();
                if (zis != null) zis.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (decompressListener != null) {
            decompressListener.onDecompressComplete(resultDirectory);
        }
    }
}
