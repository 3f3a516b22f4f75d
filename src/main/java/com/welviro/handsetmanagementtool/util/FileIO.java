/*
 * Reads and writes a whole text file as lines in ISO-8859-1, logging any IOException instead of
 * throwing it and reporting success in the result.
 */
package com.welviro.handsetmanagementtool.util;

import com.shared.common.io.ReadResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the lines of a settings file.
 */
public final class FileIO {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileIO.class);

    private FileIO() {
    }

    public static ReadResult read(final File file) {
        try {
            // ISO-8859-1 maps each byte to one character, so no file content can fail to decode.
            return new ReadResult(true, Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            LOG.info("Unable to read {}: {}", file, e.getMessage());
            return new ReadResult(false, Collections.emptyList());
        }
    }

    public static boolean write(final File file, final List lines) {
        try {
            // The file is created or truncated first; a line holding a character outside
            // ISO-8859-1 makes the encoder fail with an IOException, so false is returned.
            Files.write(file.toPath(), (List<String>) lines, StandardCharsets.ISO_8859_1);
            return true;
        } catch (IOException e) {
            LOG.info("Unable to write {}: {}", file, e.getMessage());
            return false;
        }
    }
}
