/*
 * Keeps an anonymous random user id and an engagement-time value in preferences through
 * PrefsWrapper, so a PrefsWrapper instance must exist first. init() creates the id only once.
 * post() sends a fixed JSON body by HTTP POST and prints the response. It blocks the calling
 * thread, and Android forbids network I/O on the main thread.
 */
package com.eltato.ghostdetectorx;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class MyAnalytics
{
    /**
     * -1 until updateTime() runs. After that it holds elapsedRealtime(), milliseconds since boot,
     * which counts deep sleep and never goes back.
     */
    long lastUpdateTime = -1;

    String getUserId()
    {
        return PrefsWrapper.getString("MY_ANALYTICS_USER_ID", null);
    }
    void setUserId(String userId)
    {
        PrefsWrapper.putString("MY_ANALYTICS_USER_ID", userId);
    }

    void init()
    {
        // An id is generated only when none is stored, so it persists across launches.
        if (getUserId() == null)
        {
            setUserId(UUID.randomUUID().toString());
        }
    }
    float getEngagementTimeMS()
    {
        return PrefsWrapper.getFloat("MY_ANALYTICS_TIME_ENGAGED", 0);
    }
    void setEngagementTimeMS(float engagementTimeMS)
    {
        PrefsWrapper.putFloat("MY_ANALYTICS_TIME_ENGAGED", engagementTimeMS);
    }

    void sendTime()
    {

    }

    void updateTime()
    {
        lastUpdateTime = SystemClock.elapsedRealtime();
    }


    void post()
    {
        try
        {
            URL url = new URL("https://api.example.com/post_endpoint");
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setDoOutput(true);
            con.setDoInput(true);

            // A write failure is caught here, so the call still goes on to read a response code.
            try (OutputStream os = con.getOutputStream())
            {
                byte[] input = "{\"key1\":\"value1\", \"key2\":\"value2\"}".getBytes("UTF-8");
                os.write(input, 0, input.length);
                os.flush();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            int responseCode = con.getResponseCode();

            // getInputStream() throws for error statuses. finally still runs when creating the
            // resource throws, so the connection is always closed before the outer catch prints
            // the error.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream())))
            {
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = br.readLine()) != null)
                {
                    response.append(line);
                }
                System.out.println("Response Code: " + responseCode);
                System.out.println("Response Data: " + response.toString());
            }
            finally
            {
                con.disconnect();
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

}
