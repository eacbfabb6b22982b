/*
 * Connects to a socket.io server on demand from one button and logs what arrives. The first press
 * creates and connects the socket kept in mSocket. Each later press logs its state and, once the
 * server has assigned an id, hands the id, socket and onNewMessage to SocketRegistration.
 * onNewMessage moves each event onto the UI thread before reading it, and onDestroy closes the
 * connection.
 */
package com.lanvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvirel.R;
import com.lanvirel.itrakit.api.ApiClient;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

import org.json.JSONObject;

public class Testing2Activity extends AppCompatActivity {

    String host1 = "http://www.gps-tracker.example";
    String host2 = ApiClient.getServerUrl();
    private Socket mSocket = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing2);

        Button test = findViewById(R.id.test);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSocket == null) {
                    try {
                        // If host2 is not a valid URI, IO.socket throws and mSocket stays null, so
                        // the next press tries again from scratch.
                        mSocket = IO.socket(host2);
                        mSocket.connect();
                        // connect() returns before the handshake completes, so this may log false
                        // even when the connection later succeeds.
                        System.out.println("oooop"+mSocket.connected());

                    }catch (URISyntaxException e)  {
                        System.out.println("oooop"+e.getMessage());
                        System.out.println("oooop"+e.toString());

                    }
                } else {
                    System.out.println("oooop"+mSocket.connected());
                    System.out.println("oooopp"+mSocket.id());
                    // registerSocketId runs only once the socket reports a non-empty id. Until then a press
                    // only logs.
                    if (mSocket.id() != null && !mSocket.id().isEmpty()){
                        // This runs on every press after the id appears, so repeated presses
                        // register the same id again.
                        new SocketRegistration().registerSocketId(mSocket.id(),438,Testing2Activity.this,mSocket,onNewMessage);
                    }

                }
            }
        });
    }

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first event argument must be a JSONObject; any other type fails this
                    // cast on the UI thread.
                    JSONObject data = (JSONObject) args[0];
                    System.out.println("oooo"+data.toString());
                }
            });
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket only exists once the button has been pressed
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off("MapData", onNewMessage);
        }
    }
}
