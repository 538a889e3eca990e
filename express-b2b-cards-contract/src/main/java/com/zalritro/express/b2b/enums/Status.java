package com.zalritro.express.b2b.enums;

/**
 * It's enum  which denotes various status that can  encountered during application
 * flow.
 */
public enum Status {
	
	/**
	 * Only two outcomes exist, so no pending or partial state is represented.
	 */
	SUCCESS, FAILURE
	
}
