/*
 * Guice calls configure once while building the injector, and each bind tells it which class to
 * build when an interface is requested.
 */
package com.talvetor.server.client;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.api.JsonRequestBuilder;

/**
 * Binds the server layer's interfaces to this package's classes. Loaded by RoboGuice from the
 * string-array roboguice_modules. One HttpService is shared, since it holds the session.
 */
public class ServerModule extends AbstractModule {

	@Override
	protected void configure() {
		bind(ApiService.class).to(ServerApiImpl.class);
		// Singleton scope gives every injection one shared instance per injector, while the other
		// three bindings create a new instance each time.
		bind(HttpService.class).to(ServerClientImpl.class).in(Singleton.class);
		bind(JsonRequestBuilder.class).to(RequestBuilderImpl.class);
		// The interface is fully qualified because the unqualified ResponseParser on the right is
		// this package's class, which has the same simple name.
		bind(com.talvetor.server.api.ResponseParser.class).to(ResponseParser.class);
	}
}
