/*
 * Exposes three display settings read once from the manifest main attributes at construction. Each
 * getter returns the attribute when present and a built-in default when it is absent.
 */
package com.welviro.handsetmanagementtool.manifest;

import java.util.Optional;
import java.util.jar.Attributes;

public final class ManifestInfo {

    public final Attributes attributes;

    public ManifestInfo(ManifestReader manifestReader) {
        // Read only here; later manifest changes are not seen.
        attributes = manifestReader.readManifest();
    }

    /**
     * A missing key yields null from getValue, which Optional replaces with the bundled logo path.
     */
    public final String getLogoFile() {
        return Optional.ofNullable(attributes.getValue("Welviro-Logo-File"))
                .orElse("icons/welviro_logo_279px.png");
    }

    /**
     * Default handset text is used when the attribute is missing.
     */
    public final String getSupportedHandsets() {
        return Optional.ofNullable(attributes.getValue("Welviro-Supported-Handsets"))
                .orElse("Butterfly and 7xx2 series");
    }

    public final String getTitleLogo() {
        return Optional.ofNullable(attributes.getValue("Welviro-Title-Logo"))
                .orElse("icons/welviro_logo_simple.png");
    }
}
