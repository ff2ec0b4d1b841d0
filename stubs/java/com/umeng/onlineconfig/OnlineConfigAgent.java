/*
 * Stand-in for the Umeng online-config service, which no registry serves. It answers from the
 * parameters file onlineconfig.properties on the class path (stubs/resources); a key it does
 * not hold gives "".
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OnlineConfigAgent {
    private static OnlineConfigAgent instance;
    private final Properties params = new Properties();

    private OnlineConfigAgent() {
        try {
            InputStream in = OnlineConfigAgent.class.getResourceAsStream("/onlineconfig.properties");
            if (in != null) {
                params.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return params.getProperty(key, "");
    }
}
