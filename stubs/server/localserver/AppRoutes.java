package localserver;

/**
 * Registers the route classes of each part of the app.
 */
class AppRoutes {

	static void register() {
		UserRoutes.register();
		MenuRoutes.register();
		SignInRoutes.register();
	}
}
