package com.quarinor.widgets.example;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.widgets.card.CardItemView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card of the example list: shows the "title" and "text" of its JSON.
 * CardFactory builds it by its class name through the (Context) constructor.
 */
public class ExampleCard extends CardItemView {

    private final TextView textView;

    public ExampleCard(Context context) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
        setUseCompatPadding(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            textView.setText(object.optString("title") + "\n" + object.optString("text"));
        } catch (JSONException e) {
            textView.setText(json);
        }
    }
}
