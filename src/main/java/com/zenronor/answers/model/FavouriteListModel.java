/*
 * Mutable holder for one favourite recipe row with its ids, title, picture, course and cuName
 * text, directions, source, tags, nutrition values, prep and cook times, and the favorite value.
 * Every field is a String set and read through plain pass-through accessors, with no parsing or
 * validation anywhere in the class.
 */
package com.zenronor.answers.model;

public class FavouriteListModel {
	/**
	 * Each field starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs. A setter stores whatever it receives, null included.
	 */
	private String recID = "";
	private String recPic = "";
	private String recTitle = "";
	/**
	 * The ids are kept as text, so comparing them with numeric keys needs conversion by the
	 * caller.
	 */
	private String recProductID = "";
    private String recCourseID = "";
    private String recCuisineID = "";
    private String servings = "";
    private String courseName = "";
    /**
     * cuName is kept beside recCuisineID as a separate string, and nothing here keeps the two in
     * step.
     */
    private String cuName = "";
	private String recDirections = "";
	private String recSource = "";
	private String recTags = "";
	private String recPrivate = "";
	/**
	 * Nutrition figures from calories to protein are strings, so a caller doing arithmetic must
	 * parse them and handle "" when a value was never set.
	 */
	private String calories = "";
	private String fat = "";
	private String cholesteral = "";
	private String sodium = "";
	private String sugar = "";
	private String carbs = "";
	private String fiber = "";
	private String protein = "";
	/**
	 * PrepTime and CookTime begin with a capital letter. Their setters assign to them without
	 * this, because the parameter names differ only in case.
	 */
	private String PrepTime = "";
	private String CookTime = "";
	/**
	 * favorite is text like the rest, so whichever values mark a favourite are set by the caller.
	 */
	private String favorite = "";
	
	public String getRecID() {
		return recID;
	}
	public void setRecID(String recID) {
		this.recID = recID;
	}
	public String getRecPic() {
		return recPic;
	}
	public void setRecPic(String recPic) {
		this.recPic = recPic;
	}
	public String getRecTitle() {
		return recTitle;
	}
	public void setRecTitle(String recTitle) {
		this.recTitle = recTitle;
	}
	public String getRecProductID() {
		return recProductID;
	}
	public void setRecProductID(String recProductID) {
		this.recProductID = recProductID;
	}
	public String getRecCourseID() {
		return recCourseID;
	}
	public void setRecCourseID(String recCourseID) {
		this.recCourseID = recCourseID;
	}
	public String getRecCuisineID() {
		return recCuisineID;
	}
	public void setRecCuisineID(String recCuisineID) {
		this.recCuisineID = recCuisineID;
	}
	public String getServings() {
		return servings;
	}
	public void setServings(String servings) {
		this.servings = servings;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCuName() {
		return cuName;
	}
	public void setCuName(String cuName) {
		this.cuName = cuName;
	}
	public String getRecDirections() {
		return recDirections;
	}
	public void setRecDirections(String recDirections) {
		this.recDirections = recDirections;
	}
	public String getRecSource() {
		return recSource;
	}
	public void setRecSource(String recSource) {
		this.recSource = recSource;
	}
	public String getRecTags() {
		return recTags;
	}
	public void setRecTags(String recTags) {
		this.recTags = recTags;
	}
	public String getRecPrivate() {
		return recPrivate;
	}
	public void setRecPrivate(String recPrivate) {
		this.recPrivate = recPrivate;
	}
	public String getCalories() {
		return calories;
	}
	public void setCalories(String calories) {
		this.calories = calories;
	}
	public String getFat() {
		return fat;
	}
	public void setFat(String fat) {
		this.fat = fat;
	}
	public String getCholesteral() {
		return cholesteral;
	}
	public void setCholesteral(String cholesteral) {
		this.cholesteral = cholesteral;
	}
	public String getSodium() {
		return sodium;
	}
	public void setSodium(String sodium) {
		this.sodium = sodium;
	}
	public String getSugar() {
		return sugar;
	}
	public void setSugar(String sugar) {
		this.sugar = sugar;
	}
	public String getCarbs() {
		return carbs;
	}
	public void setCarbs(String carbs) {
		this.carbs = carbs;
	}
	public String getFiber() {
		return fiber;
	}
	public void setFiber(String fiber) {
		this.fiber = fiber;
	}
	public String getProtein() {
		return protein;
	}
	public void setProtein(String protein) {
		this.protein = protein;
	}
	public String getPrepTime() {
		return PrepTime;
	}
	/**
	 * Writing this.PrepTime is not needed here, because prepTime is the parameter and PrepTime the
	 * field.
	 */
	public void setPrepTime(String prepTime) {
		PrepTime = prepTime;
	}
	public String getCookTime() {
		return CookTime;
	}
	public void setCookTime(String cookTime) {
		CookTime = cookTime;
	}
	public String getFavorite() {
		return favorite;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	
	
}
