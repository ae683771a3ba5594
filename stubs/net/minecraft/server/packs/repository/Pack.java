// Stand-in for Minecraft's Pack: a resource or data pack whose pack.mcmeta has been read.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;

public record Pack(PackLocationInfo location, ResourcesSupplier resources, int packFormat, PackSelectionConfig selectionConfig) {
    public enum Position {
        TOP, BOTTOM
    }

    public interface ResourcesSupplier {
        PathPackResources openPrimary(PackLocationInfo location);
    }

    /** Null when pack.mcmeta is missing or has no "pack" section with a pack_format and description. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type,
                                         PackSelectionConfig selectionConfig) {
        // The pack type is ignored and nothing is logged here, while Minecraft checks pack_format
        // against that type's current version and warns about missing metadata.
        try (InputStream in = resources.openPrimary(location).getRootResource("pack.mcmeta")) {
            if (in == null) {
                return null;
            }
            JsonObject pack = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("pack");
            if (!pack.has("description")) {
                return null;
            }
            return new Pack(location, resources, pack.get("pack_format").getAsInt(), selectionConfig);
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return location.id();
    }

    public boolean isRequired() {
        return selectionConfig.required();
    }

    public Position getDefaultPosition() {
        return selectionConfig.defaultPosition();
    }

    public PathPackResources open() {
        return resources.openPrimary(location);
    }
}
