/*
 * Reads an XML stream with a pull parser and turns each issue element into an Issue, filling id,
 * title and content from child elements with those names. Each Issue is added to the list, in
 * document order, once its closing tag is seen.
 */
package com.quarinor.smartplug.modules.personal.commonissues;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class IssueXmlParser {
    public List<Issue> parse(InputStream inputStream) throws Exception {
        List<Issue> issues = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream,"UTF-8");
        int eventType = parser.getEventType();
        Issue curIssue = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The parser starts on this event, so the list exists before any issue tag is
                    // handled.
                    issues = new ArrayList<Issue>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("issue")) {
                        curIssue = new Issue();
                    }else if (parser.getName().equals("id")) {
                        // Steps onto the text event inside the element so getText returns its
                        // content; the next() at the end of the loop then moves past it.
                        // Non-numeric id text makes parseInt throw, and the exception leaves
                        // parse.
                        eventType = parser.next();
                        curIssue.setId(Integer.parseInt(parser.getText()));
                    }else if (parser.getName().equals("title")) {
                        eventType = parser.next();
                        curIssue.setTitle(parser.getText());
                    } else if (parser.getName().equals("content")) {
                        eventType = parser.next();
                        curIssue.setContent(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("issue")) {
                        issues.add(curIssue);
                        // Clearing the reference means fields of a later issue never land on an
                        // issue already added.
                        curIssue = null;
                    }
                    break;
            }
            eventType = parser.next();
        }

        return issues;
    }
}
