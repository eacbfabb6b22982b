/*
 * Shows a layout and declares a background task that opens a plain TCP connection to a fixed host
 * on port 80, logs each step and then closes it.
 */
package com.lanvirel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvirel.R;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class TestingSocketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_socket);
    }

    class RetrieveFeedTask extends AsyncTask<String, Void, Void> {

        /**
         * The loop below clears this after its first pass, so the body runs exactly once.
         */
        Boolean connected = true;


        /**
         * Set only if logging the connection error itself throws.
         */
        private Exception exception;

        /**
         * The urls arguments are ignored because host and port are fixed. A failure to resolve or
         * connect skips both the loop and the close, and lands in the outer handler.
         */
        protected Void doInBackground(String... urls) {
            try {
                InetAddress serverAddr = InetAddress.getByName("203.0.113.10");
                Log.d("ClientActivity", "C: Connecting...");
                Socket socket = new Socket(serverAddr, 80);

                while (connected) {
                    try {

                        Log.d("ClientActivity", "C: Sending command.");
                        // Only wraps the stream in an auto-flushing writer; no text is written
                        // through it here.
                        new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                        Log.d("ClientActivity", "C: Sent.");
                    } catch (Exception e) {
                        Log.e("ClientActivity", "S: Error", e);
                    }
                    connected = false;

                }

                // Reached only after a successful connect, because a failed connect jumps straight
                // to the outer handler.
                socket.close();
                Log.d("ClientActivity", "C: Closed.");
            } catch (Exception e) {
                try {
                    Log.e("ClientActivity", "C: Error", e);
                    connected = false;
                } catch (Exception e1) {
                    exception = e1;
                    Log.e("ClientActivity", "C: Exception", e1);
                    return null;
                }
            }
            return null;
        }

        protected void onPostExecute(Void feed) {
        }
    }


}
