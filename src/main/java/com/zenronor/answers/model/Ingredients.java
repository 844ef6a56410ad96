/*
 * Pairs a recipeID with an ingID as two strings, both starting empty rather than null.
 */
package com.zenronor.answers.model;

public class Ingredients {
	String recipeID = "";
	String ingID = "";
	
	public String getRecipeID() {
		return recipeID;
	}
	public void setRecipeID(String recipeID) {
		this.recipeID = recipeID;
	}
	public String getIngID() {
		return ingID;
	}
	public void setIngID(String ingID) {
		this.ingID = ingID;
	}
	
	
}
