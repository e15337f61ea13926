package localserver;

/**
 * Registers the route classes of each part of the app.
 */
class AppRoutes {

	static void register() throws java.io.IOException {
		UserRoutes.register();
		MenuRoutes.register();
		SignInRoutes.register();
		QuoteRoutes.register();
		SyncRoutes.register();
		CameraRoutes.register();
	}
}
