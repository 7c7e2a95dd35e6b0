/*
 * Parses one update record from JSON and keeps the package URL, the description text and the
 * version string for callers.
 */
package com.lf.mm.control.update;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateInfo {
    private String apkUrl;
    private String info;
    private String version;

    /**
     * The body runs once and ends at the break in its last block. Every lookup must succeed, and a
     * JSONException from any of them reaches UpdateCheckCallback, which then reports no update.
     */
    public UpdateInfo(JSONObject obj) throws JSONException {
        do {
            {
                int status = obj.getInt("");
            }
            {
                // UpdateChecker.downloadUpdate uses this to pick the save file name and the
                // download source.
                apkUrl = obj.getString("apk");
            }
            {
                info = obj.getString("info");
            }
            {
                String icon = obj.getString("name");
            }
            {
                String nameEn = obj.getString("nameEn");
            }
            {
                String nameInfo = obj.getString("nameInfo");
            }
            {
                String size = obj.getString("size");
            }
            {
                int status = obj.getInt("status");
            }
            {
                version = obj.getString("version");
            }
            {
                String versions = obj.getString("versions");
                break;
            }
        } while (!false);
    }

    public final String getApkUrl() {
        return apkUrl;
    }

    public final String getInfo() {
        return info;
    }

    public final String getVersion() {
        return version;
    }

}
