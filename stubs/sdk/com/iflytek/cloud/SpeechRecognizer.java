/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (speech recognition service): there is no microphone or cloud here,
 * so what the user "said" is the text last given by setResultText (a run or test calls it), its words separated by
 * spaces as the service segments them. startListening reports the start of speech; stopListening reports its end,
 * then that text as one final IAT JSON result ({"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":word,"sc":0}]},...]}),
 * or, with no text given, error 10118 ("您好像没有说话哦"). Callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static String resultText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static void setResultText(String text) {
        resultText = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        // Only stored: nothing here reads them, whereas MSC sends domain, language and accent to
        // the service.
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        // Always 0 here, and onVolumeChanged never fires, unlike MSC.
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        final RecognizerListener current = listener;
        if (current == null) {
            return;
        }
        listener = null;
        final String text = resultText;
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onEndOfSpeech();
                if (text == null || text.trim().length() == 0) {
                    current.onError(new SpeechError(10118, "您好像没有说话哦"));
                } else {
                    current.onResult(new RecognizerResult(toIatJson(text)), true);
                }
            }
        });
    }

    private static String toIatJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : text.trim().split("\\s+")) {
                JSONObject cw = new JSONObject().put("w", word).put("sc", 0);
                ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
