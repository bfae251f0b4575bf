/*
 * Holds one leaderboard entry (name, id, color, rank, score, and human and dead flags).
 * RankComparator orders entries by score, highest first, and toString gives "rank name score", for
 * example "1 Red 250".
 */
package com.drarorix.crowdcity.game.model;

import com.badlogic.gdx.graphics.Color;

import java.util.Comparator;

public class Player {

	private String name;
	private int id;
	private Color color;
	private int rank;
	private int score;
	private boolean human;
	/**
	 * Not set by the constructor, so every player starts with this false.
	 */
	private boolean dead;
	

	public Player(String name, int id, Color color, int rank, int score, boolean human) {
		
		this.name = name;
		this.id = id;
		this.color = color;
		this.rank = rank;
		this.score = score;
		this.human = human;
		
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public Color getColor() {
		return color;
	}
	
	public int getScore(){
		return score;
	}
	
	public boolean isHuman(){
		return human;
	}

	@Override
	public String toString(){
		return rank + " " + name + " " + score;
	}
	
	public void setScore(int score){
		this.score = score;
	}
	
	public void setRank(int rank){
		this.rank = rank;
	}

	public void setDead(boolean dead){
		this.dead = dead;
	}

	public boolean isDead(){
		return dead;
	}
	
	public void setHuman(boolean h){
		human = h;
	}
	
	
	/**
	 * Raw Comparator: compare casts both arguments to Player, so any other type throws
	 * ClassCastException.
	 */
	public static class RankComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			Player p1 = (Player) o1;
			Player p2 = (Player) o2;

			return compareScores(p1, p2);
		}

		// higher score sorts first
		public int compareScores(Player p1, Player p2) {

			// Example: p1 scores 10 and p2 scores 30, so c is 20 and p1 sorts after p2; equal
			// scores give 0.
			int c = p2.score - p1.score; 
			return c;
		}

	}



}
