/*
 * An example Activity that integrates the SDK the way a game would. It registers the user and
 * payment listeners, starts the SDK, and passes every lifecycle callback on to it. login, buy and
 * exit are the entry points that ExampleGameRun drives. Each listener result is printed and
 * appended to results as "kind code", and the run polls that list to know when a step has
 * finished.
 */
package com.alnoren.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnoren.sdk.Alnoren;
import com.alnoren.sdk.PayParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's side of the SDK: lifecycle forwarding, both listeners and the four calls. */
public class ExampleGameActivity extends Activity {
    /** Every result the listeners got, as "user 1", "pay 3", "exit 11". */
    public final List<String> results = new CopyOnWriteArrayList<>();

    private void print(String kind, Alnoren.AlnorenResult result) {
        System.out.println("[game] " + kind + " result: code=" + result.code + " err_msg=" + result.err_msg
                + " data=" + result.data);
        // The list is copy-on-write, so the run's contains checks never see it change while a
        // callback is appending.
        results.add(kind + " " + result.code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are set before init, because init reports its result to the user
        // listener, which is the "user 0" that ExampleGameRun waits for.
        Alnoren.setUserListener(this, new Alnoren.AlnorenUserListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                print("user", result);
            }
        });
        Alnoren.setAlnorenListener(this, new Alnoren.AlnorenListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                print("pay", result);
            }
        });
        Alnoren.init(this);
        Alnoren.onCreate(this);
    }

    public void login() {
        // No extra login argument is passed here, and the outcome arrives through the user
        // listener.
        Alnoren.showLoginView(this, null);
    }

    public void buy(String name, String price, String extra) {
        Map<String, String> bill = new HashMap<>();
        bill.put("name", name);
        bill.put("price", price);
        // The bill map holds only the name and price keys. extra travels beside the map in
        // PayParams, for example "level9".
        Alnoren.showChargeView(this, new PayParams(bill, extra));
    }

    public void exit() {
        // The exit flow gets its own listener, so its result is recorded as "exit" and not as
        // "user".
        Alnoren.showExitView(this, null, new Alnoren.AlnorenUserListener() {
            @Override
            public void onFinished(Alnoren.AlnorenResult result) {
                print("exit", result);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Alnoren.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Alnoren.onResume(this);
    }

    @Override
    protected void onPause() {
        // On the way down the SDK is told first and super runs last, which mirrors onCreate and
        // onResume, where super runs first.
        Alnoren.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Alnoren.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Alnoren.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the SDK sees every request code, including ones the Activity
        // does not use.
        Alnoren.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // AlnorenTest checks that forwarding this leaves the new intent as the Activity's intent.
        Alnoren.onNewIntent(this, intent);
    }
}
