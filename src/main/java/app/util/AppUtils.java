package app.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import app.data.model.NamedValue;

/**
 * Small helpers shared by the screens and their adapters.
 */
public class AppUtils {

    /** Calls a method of the SOAP 1.1 web service at url and returns its result. */
    public static SoapPrimitive callService(String url, String method, SoapObject request) throws Exception {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.bodyOut = request;
        HttpTransportSE transport = new HttpTransportSE(url);
        transport.debug = false;
        transport.call("http://tempuri.org/" + method, envelope);
        return (SoapPrimitive) envelope.getResponse();
    }

    /** Whether a reply of the web service says "Success"; no reply, or one not read as JSON, does not. */
    public static boolean isSuccess(SoapPrimitive reply) {
        try {
            return reply != null && new JSONObject(reply.toString()).getString("response").equalsIgnoreCase("Success");
        } catch (JSONException e) {
            return false;
        }
    }

    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean fixedSize,
                                                          int orientation, boolean reverse) {
        recyclerView.setHasFixedSize(fixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverse);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Shows prefix + value in the view. */
    public static void setText(StringBuilder prefix, String value, TextView view) {
        view.setText(prefix.append(value));
    }

    /** Shows prefix + value in the view and returns a new, empty builder for the next label. */
    public static StringBuilder appendText(StringBuilder prefix, String value, TextView view) {
        setText(prefix, value, view);
        return new StringBuilder();
    }

    public static StringBuilder appendResourceString(Context context, int resId, StringBuilder builder, String suffix) {
        return builder.append(context.getString(resId)).append(suffix);
    }

    public static void addMonth(String name, String number, List<NamedValue> months) {
        months.add(new NamedValue(name, number));
    }

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static StringBuilder errorPrefix(String text) {
        return new StringBuilder(text);
    }

    public static void logError(Exception e, CharSequence prefix, String tag) {
        Log.e(tag, prefix + "" + e);
    }
}
