// Stand-in for Adobe Creative SDK's foundation: no sign-in service here, so it only reads the
// client credentials from the application object.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.auth.IAdobeAuthClientCredentials;

public class AdobeCSDKFoundation {
    private static String[] credentials;
    private static String[] scopes;

    public static void initializeCSDKFoundation(Context context) {
        IAdobeAuthClientCredentials client = (IAdobeAuthClientCredentials) context.getApplicationContext();
        credentials = new String[]{client.getClientID(), client.getClientSecret(), client.getRedirectURI()};
        scopes = client.getAdditionalScopesList();
    }
}
