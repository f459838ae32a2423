/*
 * Holds one quiz attached to a chapter: its name, version, id, final-test marker, passing grade
 * and ordered questions. Gson fills the public fields from JSON, and the Parcelable code sends
 * them in a fixed order, nesting each question through QuizQuestionsContent and from there each
 * option.
 */
package com.pribebex.model.mappingresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every {@link ChapterContent} object contains a list of {@link QuizContent}s
 * A simple Item object that holds quiz details
 */


public class QuizContent implements Parcelable {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("version")
    public Double version;
    @Expose
    @SerializedName("quizId")
    public String quizId;
    /**
     * The final-test marker and the passing grade are kept as the strings Gson read; nothing here
     * converts them.
     */
    @Expose
    @SerializedName("isFinalTest")
    public String isFinalTest;
    @Expose
    @SerializedName("passingGrade")
    public String passingGrade;
    /**
     * Declared as ArrayList, so setQuizQuestions accepts only an ArrayList, not any List.
     */
    @Expose
    @SerializedName("quizQuestions")
    public ArrayList<QuizQuestionsContent> quizQuestions;

    /**
     * Reads name, version, id, marker, grade and questions in the same order writeToParcel writes
     * them.
     */
    protected QuizContent(Parcel in) {
        name = in.readString();
        version = in.readDouble();
        quizId = in.readString();
        isFinalTest = in.readString();
        passingGrade = in.readString();
        // Each question is rebuilt by QuizQuestionsContent.CREATOR, which also rebuilds its
        // options.
        quizQuestions = in.createTypedArrayList(QuizQuestionsContent.CREATOR);
    }

    public static final Creator<QuizContent> CREATOR = new Creator<QuizContent>() {
        @Override
        public QuizContent createFromParcel(Parcel in) {
            return new QuizContent(in);
        }

        @Override
        public QuizContent[] newArray(int size) {
            return new QuizContent[size];
        }
    };

    public String getIsFinalTest() {
        return isFinalTest;
    }

    public String getName() {
        return name;
    }

    public String getPassingGrade() {
        return passingGrade;
    }

    public String getQuizId() {
        return quizId;
    }

    public ArrayList<QuizQuestionsContent> getQuizQuestions() {
        return quizQuestions;
    }

    public double getVersion() {
        return version;
    }

    public void setIsFinalTest(String isFinalTest) {
        this.isFinalTest = isFinalTest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassingGrade(String passingGrade) {
        this.passingGrade = passingGrade;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setQuizQuestions(ArrayList<QuizQuestionsContent> quizQuestions) {
        this.quizQuestions = quizQuestions;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    /**
     * Joins labels and values with no separators, so quizId q1 and version 1.0 make the text start
     * quizIdq1version1.0.
     */
    @Override
    public String toString() {
        return "quizId" + quizId + "version" + version + "name" + name + "quizQuestions" + quizQuestions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The version goes out through writeDouble, so the reader must call readDouble at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeDouble(version);
        parcel.writeString(quizId);
        parcel.writeString(isFinalTest);
        parcel.writeString(passingGrade);
        parcel.writeTypedList(quizQuestions);
    }
}
