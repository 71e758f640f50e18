/*
 * Holds one card's type key, the name of the view class that renders it, and the JSON string that
 * view receives when bound; the fields are only read here.
 */
package com.quarinor.widgets.card;

public class CardData {
    private String type;
    private String classname;
    private String json;

    public String getType(){
        return type;
    }

    public String getClassname() {
        return classname;
    }

    public String getJson() {
        return json;
    }

    @Override
    public String toString() {
        return "CardData{" +
                "type='" + type + '\'' +
                ", classname='" + classname + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
