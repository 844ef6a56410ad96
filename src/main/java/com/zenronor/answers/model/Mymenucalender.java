/*
 * Mutable holder linking a planner entry to a recipe, with plannerID, recID, pDayStart, recTitle,
 * courseName and courseTag, all stored as strings that start empty. Accessors pass values through
 * unchanged.
 */
package com.zenronor.answers.model;

public class Mymenucalender {
	
	private String plannerID = "";
	private String recID = "";
	/**
	 * pDayStart is never parsed here, so its format is whatever the setter receives.
	 */
	private String pDayStart = "";
	private String recTitle = "";
	private String courseName = "";
	private String courseTag = "";
	
	
	public String getPlannerID() {
		return plannerID;
	}
	public void setPlannerID(String plannerID) {
		this.plannerID = plannerID;
	}
	public String getRecID() {
		return recID;
	}
	public void setRecID(String recID) {
		this.recID = recID;
	}
	/**
	 * The getter keeps the lowercase p of the field, giving getpDayStart rather than getPDayStart.
	 */
	public String getpDayStart() {
		return pDayStart;
	}
	public void setpDayStart(String pDayStart) {
		this.pDayStart = pDayStart;
	}
	public String getRecTitle() {
		return recTitle;
	}
	public void setRecTitle(String recTitle) {
		this.recTitle = recTitle;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseTag() {
		return courseTag;
	}
	public void setCourseTag(String courseTag) {
		this.courseTag = courseTag;
	}
	
	
}
