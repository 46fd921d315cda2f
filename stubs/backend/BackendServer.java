// Stand-in for the backend server: answers the module's requests in-process, by request class, from its in-memory desks.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;

/**
 * A request goes to the handler registered for its class (a REST call to the one registered for
 * its path). An unknown request answers failure 501; a handler answers failure by throwing
 * Failure (e.g. 404 for an order that does not exist). Every request and its answer is kept in
 * exchanges(), oldest first.
 */
public class BackendServer {
    public static final int ERROR_BAD_REQUEST = 400;
    public static final int ERROR_NOT_FOUND = 404;
    public static final int ERROR_UNKNOWN_REQUEST = 501;

    private static final BackendServer INSTANCE = new BackendServer();

    /** A request and what it got: the response bean, or the failure. */
    public static final class Exchange {
        public final Object request;
        public final Object response;
        public final Failure failure;

        Exchange(Object request, Object response, Failure failure) {
            this.request = request;
            this.response = response;
            this.failure = failure;
        }
    }

    /** A failure answer, with its error code and the text the user may see. */
    public static final class Failure extends RuntimeException {
        public final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Function<CtripBusinessBean, CtripBusinessBean>> handlers = new HashMap<>();
    private final Map<String, Function<JSONObject, JSONObject>> jsonHandlers = new HashMap<>();
    private final List<Exchange> exchanges = new ArrayList<>();

    private BackendServer() {
        OrderDesk orders = new OrderDesk(this);
        new InvoiceDesk(this, orders);
        new CommentDesk(this, orders);
        new ChatDesk(this, orders);
        BookingExtrasDesk.register(this);
    }

    public static BackendServer getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    <T extends CtripBusinessBean> void on(Class<T> requestClass, Function<T, CtripBusinessBean> handler) {
        handlers.put(requestClass.getName(), request -> handler.apply((T) request));
    }

    void onJson(String path, Function<JSONObject, JSONObject> handler) {
        jsonHandlers.put(path, handler);
    }

    public synchronized BusinessResponseEntity send(BusinessRequestEntity entity) {
        CtripBusinessBean request = entity.getRequestBean();
        try {
            if (request == null) {
                throw new Failure(ERROR_BAD_REQUEST, "empty request");
            }
            Function<CtripBusinessBean, CtripBusinessBean> handler = handlers.get(request.getClass().getName());
            if (handler == null) {
                throw new Failure(ERROR_UNKNOWN_REQUEST, "unknown request " + request.getClass().getSimpleName());
            }
            CtripBusinessBean response = handler.apply(request);
            exchanges.add(new Exchange(request, response, null));
            return BusinessResponseEntity.success(response);
        } catch (Failure failure) {
            exchanges.add(new Exchange(request, null, failure));
            return BusinessResponseEntity.failure(failure.code, failure.getMessage());
        }
    }

    /** A REST call: the JSON answer, or a Failure thrown for an unknown path or a refused body. */
    public synchronized JSONObject sendJson(String path, JSONObject body) {
        Function<JSONObject, JSONObject> handler = jsonHandlers.get(path);
        try {
            if (handler == null) {
                throw new Failure(ERROR_UNKNOWN_REQUEST, "unknown service " + path);
            }
            JSONObject answer = handler.apply(body);
            exchanges.add(new Exchange(body, answer, null));
            return answer;
        } catch (Failure failure) {
            exchanges.add(new Exchange(body, null, failure));
            throw failure;
        }
    }

    public synchronized List<Exchange> exchanges() {
        return new ArrayList<>(exchanges);
    }
}
