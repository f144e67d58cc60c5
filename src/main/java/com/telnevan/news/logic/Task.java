/*
 * Holds a numeric job id with a map of named arguments, both fixed at construction; the map is
 * kept as given, so later changes by its creator show through getTaskParams.
 */
package com.telnevan.news.logic;

import java.util.HashMap;

/**
 * A unit of work for MainService: the id picks the job in doTask and the handler, the params
 * carry its arguments.
 */
public class Task {
	private int taskId;
	private HashMap<String, Object> taskParams;

	public Task(int taskId, HashMap<String, Object> params) {
		this.taskId = taskId;
		this.taskParams = params;
	}

	public int getTaskId() {
		return taskId;
	}

	public HashMap<String, Object> getTaskParams() {
		return taskParams;
	}
}
