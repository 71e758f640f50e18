/*
 * Opens the common-issues screen and checks that it adds one child to its layout for each issue in
 * the bundled XML. There are four, with the first and last titles numbered in the file's order.
 */
package com.quarinor.smartplug.modules.personal.commonissues;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quarinor.smartplug.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonIssuesActivityTest {

    @Test
    public void listsTheIssuesOfTheShippedXmlInOrder() {
        CommonIssuesActivity activity = Robolectric.buildActivity(CommonIssuesActivity.class).setup().get();
        // The count and titles are tied to the shipped XML, so editing that file means editing
        // these numbers and strings.
        assertEquals(4, activity.issuesLayout.getChildCount());
        TextView firstTitle = (TextView) activity.issuesLayout.getChildAt(0).findViewById(R.id.issue_title_textview);
        assertEquals("1. The plug cannot be found while adding it", firstTitle.getText().toString());
        TextView lastTitle = (TextView) activity.issuesLayout.getChildAt(3).findViewById(R.id.issue_title_textview);
        assertEquals("4. I forgot my password", lastTitle.getText().toString());
    }
}
