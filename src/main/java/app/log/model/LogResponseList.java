package app.log.model;

import java.util.List;

import app.encoders.DataEncoder;
import app.encoders.json.JsonEncoderBuilder;

public abstract class LogResponseList {

    public abstract List logs();

    /**
     * Wraps the given list in an AutoLogResponseList.
     */
    public static LogResponseList create(List list) {
        return new AutoLogResponseList(list);
    }

    /**
     * Builds a JSON {@link DataEncoder} configured with {@link LogRequestEncoder#CONFIG}
     * and with null values ignored.
     */
    public static DataEncoder builder() {
        return new JsonEncoderBuilder()
                .configureWith(LogRequestEncoder.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}
