package com.garnerix.passenger.mqtt;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garnerix.passenger.base.AppState;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Push bridge. While a passenger is logged in it keeps an MQTT connection to the push host,
 * subscribed to the topic client/<clientId>, and relays each message as the broadcast "mqtt" with
 * the payload text in the extra "message". A relayed message stays pending until an activity
 * echoes it back in "mqtt_back"; "mqtt_check" (sent when an activity starts) reconnects if needed
 * and relays every pending message again. All three stay inside the app (LocalBroadcastManager).
 * Started (again) by MainActivity; not bound.
 */
public class MQTTService extends Service implements MqttCallback {
    private static final String HOST = "tcp://push.example:1883";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Relayed messages not yet acknowledged, in arrival order. Touched on the main thread only.
     */
    private final List<String> pendingMessages = new ArrayList<String>();
    private volatile MqttClient client;
    private volatile boolean connecting = false;

    private final BroadcastReceiver appReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("mqtt_back".equals(intent.getAction())) {
                pendingMessages.remove(intent.getStringExtra("message"));
            } else {
                connect();
                for (String message : new ArrayList<String>(pendingMessages)) {
                    relay(message);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("mqtt_back");
        filter.addAction("mqtt_check");
        LocalBroadcastManager.getInstance(this).registerReceiver(appReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connect();
        return START_STICKY;
    }

    /**
     * Connects and subscribes on a worker thread, unless connected, connecting or logged out. A failed
     * attempt (a broker may drop a new connection) is tried again a second later, until it succeeds
     * or the service is destroyed.
     */
    private void connect() {
        if (AppState.userInfo == null || connecting || client != null && client.isConnected()) {
            return;
        }
        final String topic = "client/" + AppState.userInfo.getClientId();
        try {
            if (client == null) {
                client = new MqttClient(HOST, MqttClient.generateClientId(), new MemoryPersistence());
                client.setCallback(this);
            }
        } catch (MqttException e) {
            Log.e("mqtt", "client failed: " + e);
            return;
        }
        connecting = true;
        final MqttClient connectingClient = client;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                try {
                    while (connectingClient == client) {
                        try {
                            if (!connectingClient.isConnected()) {
                                connectingClient.connect(options);
                            }
                            connectingClient.subscribe(topic, 1);
                            return;
                        } catch (MqttException e) {
                            Log.e("mqtt", "connect failed: " + e);
                            Thread.sleep(1000);
                        }
                    }
                } catch (InterruptedException e) {
                    Log.e("mqtt", "connect interrupted");
                } finally {
                    connecting = false;
                }
            }
        }).start();
    }

    private void relay(String message) {
        Intent intent = new Intent("mqtt");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        final String text = new String(message.getPayload(), "UTF-8");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingMessages.add(text);
                relay(text);
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e("mqtt", "connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appReceiver);
        final MqttClient closing = client;
        client = null;
        if (closing != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (closing.isConnected()) {
                            closing.disconnect();
                        }
                        closing.close();
                    } catch (MqttException e) {
                        Log.e("mqtt", "disconnect failed: " + e);
                    }
                }
            }).start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
