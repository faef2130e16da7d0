/*
 * Reads a JSON string, takes its nested "data" object, and passes that object's title and message
 * to a notification method whose body is empty. Any parse failure is only logged with its message.
 */
package com.vp.avocat.customization.mpesa;

import android.util.Log;

import org.json.JSONObject;

public class MPESAMessagingService  {

    private static final String TAG = "MPESAMessagingService";


    private void handleNow(String data) {
        try {
            // A string that is not JSON, or a top-level object with no "data" object, throws here,
            // so nothing reaches sendNotification.
            JSONObject jsonObject = new JSONObject(data);
            jsonObject = jsonObject.getJSONObject("data");
            String title = jsonObject.getString("title");
            String message = jsonObject.getString("message");
            // Fails when the payload has no "code" field
            jsonObject.getInt("code");
            sendNotification(title,message);
        }catch (Exception e){
            Log.e(TAG, "Exception: "+e.getMessage() );
        }
    }


    private void sendNotification(String title,String messageBody) {

    }
}
