/*
 * Stand-in for Branch's server, which can't be reached from here. It answers the Branch SDK's
 * session requests from what the request itself carries: the link that opened the app becomes the
 * session's params (its query parameters, ~referring_link and +clicked_branch_link). It serves the
 * start and the tests, not the app.
 */
package com.qualarel.mygamesmania.stubs;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import io.branch.referral.network.BranchRemoteInterface;

public class BranchServer extends BranchRemoteInterface {

    private final String identityId = UUID.randomUUID().toString();
    private final String deviceFingerprintId = UUID.randomUUID().toString();

    @Override
    public BranchResponse doRestfulGet(String url) {
        // Every GET, and every POST other than install or open, gets an empty JSON object with
        // status 200 whatever the URL, unlike Branch's server, which answers with request-specific
        // data.
        return new BranchResponse("{}", 200);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) {
        if (!url.endsWith("v1/install") && !url.endsWith("v1/open")) {
            return new BranchResponse("{}", 200);
        }
        try {
            JSONObject data = new JSONObject();
            String link = payload.optString("android_app_link_url", payload.optString("external_intent_uri"));
            data.put("+clicked_branch_link", !link.isEmpty());
            if (!link.isEmpty()) {
                Uri uri = Uri.parse(link);
                for (String name : uri.getQueryParameterNames()) {
                    data.put(name, uri.getQueryParameter(name));
                }
                data.put("~referring_link", link);
            }
            JSONObject answer = new JSONObject();
            answer.put("session_id", UUID.randomUUID().toString());
            answer.put("identity_id", identityId);
            answer.put("device_fingerprint_id", deviceFingerprintId);
            answer.put("link", "https://mygamesmania.app.link/?%24identity_id=" + identityId);
            answer.put("data", data.toString());
            return new BranchResponse(answer.toString(), 200);
        } catch (JSONException e) {
            return new BranchResponse("{}", 500);
        }
    }
}
