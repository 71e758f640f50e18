/*
 * Plain holder for one entry read from the issues XML; IssueXmlParser fills it through the
 * setters.
 */
package com.quarinor.smartplug.modules.personal.commonissues;

public class Issue {
    int id;
    String title;
    String content;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
