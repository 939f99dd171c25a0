package fi;

import android.text.SpannableString;

/** Takes a finished result together with the text it was made for, on the UI thread. */
public interface TextResultReceiver {
    void a(SpannableString text, Object result);
}
