/*
 * Parses the raw common issues resource with IssueXmlParser and adds one inflated row per issue to
 * issuesLayout, showing the id with the title and the content below. A parse failure is logged and
 * yields null, which showIssues treats as nothing to show, leaving the list empty.
 */
package com.quarinor.smartplug.modules.personal.commonissues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinor.smartplug.R;
import com.quarinor.smartplug.base.BaseActivity;
import com.quarinor.smartplug.utils.LogUtils;
import com.quarinor.smartplug.utils.TitleBarUtils;

import java.io.InputStream;
import java.util.List;

/**
 * Lists the common issues shipped with the app in res/raw/common_issues.xml.
 */
public class CommonIssuesActivity extends BaseActivity {

    @BindView(R.id.issues_layout)
    LinearLayout issuesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_issues_layout);
        TitleBarUtils.initTitleBarWithBack(this, R.string.common_issues);
        showIssues(loadIssues());
    }

    private List<Issue> loadIssues() {
        InputStream inputStream = getResources().openRawResource(R.raw.common_issues);
        try {
            // Any exception from parsing is caught and logged, and the screen then shows no
            // issues.
            return new IssueXmlParser().parse(inputStream);
        } catch (Exception e) {
            LogUtils.logError(TAG, "parse common issues failed: " + e);
            return null;
        } finally {
            // The stream is closed after both success and failure; an error while closing is
            // ignored.
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    private void showIssues(List<Issue> issues) {
        if (issues == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Issue issue : issues) {
            // Inflated with the parent for its layout params but not attached; addView below
            // attaches it. The title reads as the id, a period and the title, for example "3. "
            // followed by the title.
            View item = inflater.inflate(R.layout.item_common_issue_layout, issuesLayout, false);
            ((TextView) item.findViewById(R.id.issue_title_textview)).setText(issue.id + ". " + issue.title);
            ((TextView) item.findViewById(R.id.issue_content_textview)).setText(issue.content);
            issuesLayout.addView(item);
        }
    }
}
