/*
 * Carries the content for one timeline entry, and keeps most text fields twice: a default value
 * set through the plain setters and a Spanish value set through the matching _ES setters. Each
 * localized getter takes a Context, calls Utilities.isSpanish on every call, and returns the _ES
 * field when that is true and the default field otherwise. There is no fallback between the two,
 * so a missing Spanish value yields null even when the default is set. Fields without a Spanish
 * twin, such as week, type, the image names, the graph values and the vaccine list, have plain
 * getters that ignore language.
 */
package com.lanlezo.apps.t4b.responseDTO;

import android.content.Context;

import com.lanlezo.apps.t4b.utils.Utilities;

import java.util.ArrayList;

public class TimelineDTO {
    /**
     * Default-language fields; week, type, weekContent and weekDevImage have no _ES counterpart,
     * so they read the same under either language setting.
     */
    private String week, type, weekContent, weekDevImage, weekTitle, weight,
            height, weekDevContent, weekDevContentTitle;
    /**
     * graphValue1 to graphValue3 are Strings while ChartDTO holds a double, so building chart
     * entries from them needs a parse such as Double.parseDouble, which throws on null or
     * non-numeric text; weekSizeImage, like the other image field, has no Spanish variant.
     */
    private String contentTitle, contentBody, checkListItem1, checkListItem2,
            surveyQuestion, surveyOption1, surveyOption2, surveyOption3,
            answerPageTitle, graphValue1, graphValue2, graphValue3,
            graphLegend1, graphLegend2, graphLegend3, weekSizeImage;
    /**
     * Holds the list reference exactly as passed to setVaccinesArray and stays null until that is
     * called.
     */
    private ArrayList<String> vaccinesArray;

    /**
     * Example: when isSpanish is true this returns weekDevContent_ES even if that is null and
     * weekDevContent holds text; the same selection repeats in every Context-taking getter below.
     */
    public String getWeekDevContent(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return weekDevContent_ES;
        } else {
            return weekDevContent;
        }
    }

    /**
     * Sets only the default-language text; the Spanish text has to be set separately through
     * setWeekDevContent_ES.
     */
    public void setWeekDevContent(String weekDevContent) {
        this.weekDevContent = weekDevContent;
    }

    /**
     * Spanish counterparts, each returned by its Context-taking getter when Utilities.isSpanish is
     * true and also readable directly through the plain _ES getters.
     */
    private String weekDevContent_ES, weekDevContentTitle_ES,
            checkListItem1_ES, checkListItem2_ES, surveyQuestion_ES,
            surveyOption1_ES, surveyOption2_ES, surveyOption3_ES,
            answerPageTitle_ES, graphLegend1_ES, graphLegend2_ES,
            graphLegend3_ES, contentTitle_ES, contentBody_ES, weight_ES,
            height_ES, weekTitle_ES;

    /**
     * The plain _ES getters bypass the language check, so a caller can read or copy Spanish text
     * without a Context.
     */
    public String getGraphLegend3_ES() {
        return graphLegend3_ES;
    }

    public void setGraphLegend3_ES(String graphLegend3_ES) {
        this.graphLegend3_ES = graphLegend3_ES;
    }

    public String getAnswerPageTitle_ES() {
        return answerPageTitle_ES;
    }

    public void setAnswerPageTitle_ES(String answerPageTitle_ES) {
        this.answerPageTitle_ES = answerPageTitle_ES;
    }

    public String getGraphLegend1_ES() {
        return graphLegend1_ES;
    }

    public void setGraphLegend1_ES(String graphLegend1_ES) {
        this.graphLegend1_ES = graphLegend1_ES;
    }

    public String getGraphLegend2_ES() {
        return graphLegend2_ES;
    }

    public void setGraphLegend2_ES(String graphLegend2_ES) {
        this.graphLegend2_ES = graphLegend2_ES;
    }

    public String getSurveyOption3_ES() {
        return surveyOption3_ES;
    }

    public void setSurveyOption3_ES(String surveyOption3_ES) {
        this.surveyOption3_ES = surveyOption3_ES;
    }

    public String getSurveyQuestion_ES() {
        return surveyQuestion_ES;
    }

    public void setSurveyQuestion_ES(String surveyQuestion_ES) {
        this.surveyQuestion_ES = surveyQuestion_ES;
    }

    public String getSurveyOption1_ES() {
        return surveyOption1_ES;
    }

    public void setSurveyOption1_ES(String surveyOption1_ES) {
        this.surveyOption1_ES = surveyOption1_ES;
    }

    public String getSurveyOption2_ES() {
        return surveyOption2_ES;
    }

    public void setSurveyOption2_ES(String surveyOption2_ES) {
        this.surveyOption2_ES = surveyOption2_ES;
    }

    public String getCheckListItem1_ES() {
        return checkListItem1_ES;
    }

    public void setCheckListItem1_ES(String checkListItem1_ES) {
        this.checkListItem1_ES = checkListItem1_ES;
    }

    public String getCheckListItem2_ES() {
        return checkListItem2_ES;
    }

    public void setCheckListItem2_ES(String checkListItem2_ES) {
        this.checkListItem2_ES = checkListItem2_ES;
    }

    public String getContentBody_ES() {
        return contentBody_ES;
    }

    public void setContentBody_ES(String contentBody_ES) {
        this.contentBody_ES = contentBody_ES;
    }

    public String getContentTitle_ES() {
        return contentTitle_ES;
    }

    public void setContentTitle_ES(String contentTitle_ES) {
        this.contentTitle_ES = contentTitle_ES;
    }

    public String getWeight_ES() {
        return weight_ES;
    }

    public void setWeight_ES(String weight_ES) {
        this.weight_ES = weight_ES;
    }

    public String getHeight_ES() {
        return height_ES;
    }

    public void setHeight_ES(String height_ES) {
        this.height_ES = height_ES;
    }

    public String getWeekTitle_ES() {
        return weekTitle_ES;
    }

    public void setWeekTitle_ES(String weekTitle_ES) {
        this.weekTitle_ES = weekTitle_ES;
    }

    /**
     * Returns the same field that getWeekDevContent(ctx) returns in Spanish mode, so the two agree
     * whenever isSpanish is true.
     */
    public String getWeekDevContent_ES() {
        return weekDevContent_ES;
    }

    public void setWeekDevContent_ES(String weekDevContent_ES) {
        this.weekDevContent_ES = weekDevContent_ES;
    }

    public String getWeekDevContentTitle_ES() {
        return weekDevContentTitle_ES;
    }

    public void setWeekDevContentTitle_ES(String weekDevContentTitle_ES) {
        this.weekDevContentTitle_ES = weekDevContentTitle_ES;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object's
     * vaccine list.
     */
    public ArrayList<String> getVaccinesArray() {
        return vaccinesArray;
    }

    /**
     * Keeps the caller's list reference without copying it; later edits to that list show up here,
     * and null is accepted.
     */
    public void setVaccinesArray(ArrayList<String> vaccinesArray) {
        this.vaccinesArray = vaccinesArray;
    }

    public String getWeekDevContentTitle(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return weekDevContentTitle_ES;
        } else {
            return weekDevContentTitle;
        }
    }

    public void setWeekDevContentTitle(String weekDevContentTitle) {
        this.weekDevContentTitle = weekDevContentTitle;
    }

    /**
     * type and week are plain strings returned without a language check.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * weekContent has no Spanish twin and no Context parameter, so it returns the same text under
     * every language setting.
     */
    public String getWeekContent() {
        return weekContent;
    }

    public void setWeekContent(String weekContent) {
        this.weekContent = weekContent;
    }

    public String getWeekDevImage() {
        return weekDevImage;
    }

    public void setWeekDevImage(String weekDevImage) {
        this.weekDevImage = weekDevImage;
    }

    /**
     * weekTitle and weekTitle_ES are independent fields, so setting only one leaves the other null
     * and makes this getter return null for that language.
     */
    public String getWeekTitle(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return weekTitle_ES;
        } else {
            return weekTitle;
        }
    }

    public void setWeekTitle(String weekTitle) {
        this.weekTitle = weekTitle;
    }

    public String getWeekSizeImage() {
        return weekSizeImage;
    }

    public void setWeekSizeImage(String weekSizeImage) {
        this.weekSizeImage = weekSizeImage;
    }

    /**
     * weight and height are stored as separate per-language text rather than derived from one
     * numeric value, so each language's string is returned exactly as it was set.
     */
    public String getWeight(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return weight_ES;
        } else {
            return weight;
        }
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return height_ES;
        } else {
            return height;
        }
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getContentTitle(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return contentTitle_ES;
        } else {
            return contentTitle;
        }
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentBody(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return contentBody_ES;
        } else {
            return contentBody;
        }
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }

    public String getCheckListItem1(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return checkListItem1_ES;
        } else {
            return checkListItem1;
        }
    }

    public void setCheckListItem1(String checkListItem1) {
        this.checkListItem1 = checkListItem1;
    }

    public String getCheckListItem2(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return checkListItem2_ES;
        } else {
            return checkListItem2;
        }
    }

    public void setCheckListItem2(String checkListItem2) {
        this.checkListItem2 = checkListItem2;
    }

    /**
     * The survey question and its three options each pick their language independently; if only
     * some _ES fields are set, Spanish mode returns a mix of Spanish text and nulls.
     */
    public String getSurveyQuestion(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return surveyQuestion_ES;
        } else {
            return surveyQuestion;
        }
    }

    public void setSurveyQuestion(String surveyQuestion) {
        this.surveyQuestion = surveyQuestion;
    }

    public String getSurveyOption1(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return surveyOption1_ES;
        } else {
            return surveyOption1;
        }
    }

    public void setSurveyOption1(String surveyOption1) {
        this.surveyOption1 = surveyOption1;
    }

    public String getSurveyOption2(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return surveyOption2_ES;
        } else {
            return surveyOption2;
        }
    }

    public void setSurveyOption2(String surveyOption2) {
        this.surveyOption2 = surveyOption2;
    }

    public String getSurveyOption3(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return surveyOption3_ES;
        } else {
            return surveyOption3;
        }
    }

    public void setSurveyOption3(String surveyOption3) {
        this.surveyOption3 = surveyOption3;
    }

    public String getAnswerPageTitle(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return answerPageTitle_ES;
        } else {
            return answerPageTitle;
        }
    }

    public void setAnswerPageTitle(String answerPageTitle) {
        this.answerPageTitle = answerPageTitle;
    }

    /**
     * Graph values have no language variant and are returned as text, so a numeric consumer must
     * parse them.
     */
    public String getGraphValue1() {
        return graphValue1;
    }

    public void setGraphValue1(String graphValue1) {
        this.graphValue1 = graphValue1;
    }

    public String getGraphValue2() {
        return graphValue2;
    }

    public void setGraphValue2(String graphValue2) {
        this.graphValue2 = graphValue2;
    }

    public String getGraphValue3() {
        return graphValue3;
    }

    public void setGraphValue3(String graphValue3) {
        this.graphValue3 = graphValue3;
    }

    /**
     * Legends switch by language like the other text fields, while the graph values stay
     * language-independent.
     */
    public String getGraphLegend1(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return graphLegend1_ES;
        } else {
            return graphLegend1;
        }
    }

    public void setGraphLegend1(String graphLegend1) {
        this.graphLegend1 = graphLegend1;
    }

    public String getGraphLegend2(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return graphLegend2_ES;
        } else {
            return graphLegend2;
        }
    }

    public void setGraphLegend2(String graphLegend2) {
        this.graphLegend2 = graphLegend2;
    }

    public String getGraphLegend3(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return graphLegend3_ES;
        } else {
            return graphLegend3;
        }
    }

    public void setGraphLegend3(String graphLegend3) {
        this.graphLegend3 = graphLegend3;
    }

}
