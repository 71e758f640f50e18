/*
 * Builds a demo screen: a RecyclerView of cards parsed by Gson from inline JSON into CardData and
 * given to CardAdapter, a check box whose state is echoed in a text view, and two buttons that
 * open a delete dialog and a progress dialog. The delete dialog's buttons write their outcome to
 * statusView, and the progress dialog is dismissed PROGRESS_MILLIS after it is shown.
 */
package com.quarinor.widgets.example;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinor.widgets.R;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;
import com.quarinor.widgets.alertdialog.PhiProgressDialog;
import com.quarinor.widgets.card.CardAdapter;
import com.quarinor.widgets.card.CardData;
import com.quarinor.widgets.checkBox.OnCheckedChangeListener;
import com.quarinor.widgets.checkBox.PhiCheckBox;

import java.util.List;

/**
 * Shows the widgets the app itself does not use: a card list built from JSON, the check box,
 * the delete dialog and the progress dialog.
 */
public class WidgetsExampleActivity extends Activity {

    /** Each card names the CardItemView class that shows it and carries that view's JSON. */
    static final String CARDS_JSON = "["
            + "{\"type\":\"note\",\"classname\":\"com.quarinor.widgets.example.ExampleCard\","
            + "\"json\":\"{\\\"title\\\":\\\"Living room\\\",\\\"text\\\":\\\"Plug on, 35 W\\\"}\"},"
            + "{\"type\":\"note\",\"classname\":\"com.quarinor.widgets.example.ExampleCard\","
            + "\"json\":\"{\\\"title\\\":\\\"Kitchen\\\",\\\"text\\\":\\\"Plug off\\\"}\"},"
            + "{\"type\":\"note\",\"classname\":\"com.quarinor.widgets.example.ExampleCard\","
            + "\"json\":\"{\\\"title\\\":\\\"Bedroom\\\",\\\"text\\\":\\\"Timer at 07:00\\\"}\"}"
            + "]";

    /**
     * Time in milliseconds from showing the progress dialog until it is dismissed.
     */
    private static final long PROGRESS_MILLIS = 2000;

    /**
     * Shows which delete button was pressed.
     */
    private TextView statusView;
    /**
     * Held in a field so the button listeners created in showDeleteDialog can dismiss it; each
     * click on the delete button replaces it with a new dialog.
     */
    private PhiDeleteDialog deleteDialog;
    private PhiProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.widgets_example_title);
        setContentView(R.layout.widgets_example_activity);
        statusView = (TextView) findViewById(R.id.widgets_example_status);

        RecyclerView cards = (RecyclerView) findViewById(R.id.widgets_example_cards);
        cards.setLayoutManager(new LinearLayoutManager(this));
        CardAdapter adapter = new CardAdapter();
        // The anonymous TypeToken subclass keeps the generic List<CardData> type at run time,
        // which Gson needs to build CardData elements rather than maps.
        List<CardData> data = new Gson().fromJson(CARDS_JSON, new TypeToken<List<CardData>>() {
        }.getType());
        adapter.addAll(data);
        cards.setAdapter(adapter);

        final PhiCheckBox checkBox = (PhiCheckBox) findViewById(R.id.widgets_example_checkbox);
        final TextView checkState = (TextView) findViewById(R.id.widgets_example_check_state);
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked, PhiCheckBox box) {
                checkState.setText(checked ? R.string.widgets_example_checked : R.string.widgets_example_unchecked);
            }
        });
        // A click sets the opposite of the box's public checked field.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.checked, true);
            }
        });

        findViewById(R.id.widgets_example_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        findViewById(R.id.widgets_example_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
            }
        });
    }

    private void showDeleteDialog() {
        deleteDialog = new PhiDeleteDialog(this);
        deleteDialog.setTitle(getString(R.string.widgets_example_delete_title));
        deleteDialog.setMessage(getString(R.string.widgets_example_delete_message));
        // 0 is passed as the left button's color while the right one uses a red color resource;
        // each listener writes its outcome to statusView and then dismisses the dialog.
        deleteDialog.setLeftButton(getString(R.string.cancel), 0, new PhiDeleteDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                statusView.setText(R.string.widgets_example_delete_kept);
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setRightButton(getString(R.string.widgets_example_delete_confirm), R.color.widgets_delete_red,
                new PhiDeleteDialog.RightClickListener() {
                    @Override
                    public void onRightClick() {
                        statusView.setText(R.string.widgets_example_delete_done);
                        deleteDialog.dismiss();
                    }
                });
        deleteDialog.show();
    }

    private void showProgressDialog() {
        // A new dialog per click, held in the field that the delayed task reads.
        progressDialog = new PhiProgressDialog(this, false);
        progressDialog.setTitle(getString(R.string.widgets_example_progress_title));
        progressDialog.setMessage(getString(R.string.widgets_example_progress_message));
        progressDialog.show();
        // Posting through statusView runs the dismissal on the UI thread after PROGRESS_MILLIS,
        // 2000 ms.
        statusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, PROGRESS_MILLIS);
    }
}
