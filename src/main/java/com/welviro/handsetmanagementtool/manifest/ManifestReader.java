/*
 * Loads the main attributes of the manifest belonging to the jar that holds a given class. It
 * lists every META-INF/MANIFEST.MF visible to that class's loader and returns an empty Attributes
 * object when reading fails.
 */
package com.welviro.handsetmanagementtool.manifest;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.slf4j.LoggerFactory;

public class ManifestReader {

    /**
     * Its class loader and code source location choose the manifest.
     */
    private final Class type;
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ManifestReader.class);

    public ManifestReader(Class type) {
        this.type = type;
    }

    public final Attributes readManifest() {
        Manifest manifest = null;

        try {
            ClassLoader cl = type.getClassLoader();

            // Every manifest on the loader's path is listed, not just this program's.
            Enumeration<URL> e = cl.getResources("META-INF/MANIFEST.MF");
            // The manifest of the jar that holds the type, else the first one found
            final String own = String.valueOf(type.getProtectionDomain().getCodeSource().getLocation());
            while (e.hasMoreElements()) {
                URL u = (URL) e.nextElement();
                // The first manifest is always parsed; a later one replaces it only when its URL
                // contains the class's own location. So the result is the last matching manifest,
                // else the first one listed.
                if (manifest == null || u.toString().contains(own)) {
                    // try-with-resources closes each stream even when parsing fails.
                    try (java.io.InputStream in = u.openStream()) {
                        manifest = new Manifest(in);
                    }
                }
            }
            return manifest.getMainAttributes();
        } catch (IOException ex) {
            LOG.debug("IOException in loading manifest", ex);
        } catch (IllegalArgumentException ex) {
            LOG.debug("More than one manifest was found, the program's own or else the first will be used", ex);
        }
        // An empty Attributes returns null for every key, so ManifestInfo falls back to its
        // defaults.
        return new Attributes();
    }

}
