/*
 * Mutable holder for one planner course or cuisine entry and its recipes, read and written through
 * plain getters and setters that do no checks. Its text fields start empty rather than null. The
 * recipe list starts as an empty list, and setAllRecipesListMenuplanners replaces it wholesale.
 */
package com.zenronor.answers.model;

import java.util.ArrayList;

/**
 * One course or cuisine entry of the planner, with every value kept as text. A cuisine keeps its
 * id in courseID, and courseFlag tells the two apart.
 */
public class Menuplannerlist {
	private String courseName = "";
	private String active = "";
	private String courseID = "";
	private String created_at = "";
	private String indx = "";
	private String updated_at = "";
	private boolean courseFlag;
	/**
	 * Starts empty; an empty list means the recipes have not been loaded yet.
	 */
	private ArrayList<RecipesListMenuplanner> allRecipesListMenuplanners = new ArrayList<RecipesListMenuplanner>();

	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getCourseID() {
		return courseID;
	}
	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public void setIndx(String indx) {
		this.indx = indx;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public boolean isCourseFlag() {
		return courseFlag;
	}
	public void setCourseFlag(boolean courseFlag) {
		this.courseFlag = courseFlag;
	}
	/**
	 * Returns the live list, not a copy, so adding to it changes this entry.
	 */
	public ArrayList<RecipesListMenuplanner> getAllRecipesListMenuplanners() {
		return allRecipesListMenuplanners;
	}
	/**
	 * Replaces the reference outright; after a null is passed, getAllRecipesListMenuplanners
	 * returns null instead of an empty list.
	 */
	public void setAllRecipesListMenuplanners(ArrayList<RecipesListMenuplanner> allRecipesListMenuplanners) {
		this.allRecipesListMenuplanners = allRecipesListMenuplanners;
	}
}
