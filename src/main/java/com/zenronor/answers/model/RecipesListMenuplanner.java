/*
 * Mutable holder for one recipe row used by the menu planner, with ids, title, source,
 * description, picture, servings, nutrition, cost, directions, tags, month, privacy, date, rating,
 * votes and prep and cook times. Every field is a String with plain pass-through accessors, and
 * nothing in the class parses, checks or derives any value.
 */
package com.zenronor.answers.model;

public class RecipesListMenuplanner {
	/**
	 * All fields start as "", so an unset value reads back as an empty string, not null.
	 */
	private String recID = "";
	/**
	 * recUsrID, recDesc, cost, recMonth, recDate, ratingRec and votesRecipe appear here but not in
	 * FavouriteListModel. That class instead has courseName, cuName and favorite, which this one
	 * lacks.
	 */
	private String recUsrID = "";
	private String recTitle = "";
	private String recCourseID = "";
	private String recCuisineID = "";
	private String recProductID = "";
	/**
	 * recSource, recDesc and recPic are plain strings and are stored exactly as given.
	 */
	private String recSource = "";
	private String recDesc = "";
	private String recPic = "";
	private String servings = "";
	/**
	 * Nutrition values from calories to protein are text, so totals or comparisons need parsing by
	 * the caller, with "" covering unset fields.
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
	 * cost is a string like the others, so "" and a numeric value such as "4.50" are both accepted
	 * unchanged.
	 */
	private String cost = "";
	private String recDirections = "";
	private String recTags = "";
	private String recMonth = "";
	private String recPrivate = "";
	/**
	 * recDate and recMonth are never interpreted here, so their format comes entirely from whoever
	 * sets them.
	 */
	private String recDate = "";
	/**
	 * ratingRec and votesRecipe are kept as text, so deriving an average or count needs conversion
	 * outside this class.
	 */
	private String ratingRec = "";
	private String votesRecipe = "";
	/**
	 * PrepTime and CookTime start with a capital letter, unlike the other fields.
	 */
	private String PrepTime = "";
	private String CookTime = "";
	
	
	public String getRecID() {
		return recID;
	}
	public void setRecID(String recID) {
		this.recID = recID;
	}
	public String getRecUsrID() {
		return recUsrID;
	}
	public void setRecUsrID(String recUsrID) {
		this.recUsrID = recUsrID;
	}
	public String getRecTitle() {
		return recTitle;
	}
	public void setRecTitle(String recTitle) {
		this.recTitle = recTitle;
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
	public String getRecProductID() {
		return recProductID;
	}
	public void setRecProductID(String recProductID) {
		this.recProductID = recProductID;
	}
	public String getRecSource() {
		return recSource;
	}
	public void setRecSource(String recSource) {
		this.recSource = recSource;
	}
	public String getRecDesc() {
		return recDesc;
	}
	public void setRecDesc(String recDesc) {
		this.recDesc = recDesc;
	}
	public String getRecPic() {
		return recPic;
	}
	public void setRecPic(String recPic) {
		this.recPic = recPic;
	}
	public String getServings() {
		return servings;
	}
	public void setServings(String servings) {
		this.servings = servings;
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
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getRecDirections() {
		return recDirections;
	}
	public void setRecDirections(String recDirections) {
		this.recDirections = recDirections;
	}
	public String getRecTags() {
		return recTags;
	}
	public void setRecTags(String recTags) {
		this.recTags = recTags;
	}
	public String getRecMonth() {
		return recMonth;
	}
	public void setRecMonth(String recMonth) {
		this.recMonth = recMonth;
	}
	public String getRecPrivate() {
		return recPrivate;
	}
	public void setRecPrivate(String recPrivate) {
		this.recPrivate = recPrivate;
	}
	public String getRecDate() {
		return recDate;
	}
	public void setRecDate(String recDate) {
		this.recDate = recDate;
	}
	public String getRatingRec() {
		return ratingRec;
	}
	public void setRatingRec(String ratingRec) {
		this.ratingRec = ratingRec;
	}
	public String getVotesRecipe() {
		return votesRecipe;
	}
	public void setVotesRecipe(String votesRecipe) {
		this.votesRecipe = votesRecipe;
	}
	public String getPrepTime() {
		return PrepTime;
	}
	/**
	 * The field is assigned without this, because the parameter prepTime differs from the field
	 * PrepTime only in case.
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
	
	
}
