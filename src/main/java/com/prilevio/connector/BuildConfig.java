package com.prilevio.connector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

	public static final boolean DEBUG = false;

	@Deprecated
	public static final String APPLICATION_ID = "com.prilevio.connector";

	public static final String BUILD_TYPE = "release";

	public static final String FLAVOR = "";

	public static final int VERSION_CODE = -1;

	public static final String VERSION_NAME = "";

	public static final String JAR_VERSION = "gama-base-v5.0.24";

	public static final String LIBRARY_PACKAGE_NAME = "com.prilevio.connector";

}
