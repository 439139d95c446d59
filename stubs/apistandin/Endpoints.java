package apistandin;

/**
 * API stand-in (test and start-command support, not part of the app): one service's endpoints.
 * Each service of the SDK has its own Endpoints class in this package, listed in ApiStandIn.SERVICES.
 */
public interface Endpoints {
    void register(Router router);
}
