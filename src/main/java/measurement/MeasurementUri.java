package measurement;

import app.analytics.TrackerContext;
import app.camera.StateHolder;

import android.net.Uri;

import common.Assertions;

public final class MeasurementUri extends StateHolder implements UriSource
{
    public final Uri uri;

    public MeasurementUri(TrackerContext trackerContext, String path)
    {
        super(trackerContext);

        Assertions.checkNotEmpty(path);
        Assertions.checkNotEmpty(path);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("uri");
        builder.authority("google-analytics.com");
        builder.path(path);

        // Built once here; getUri returns this same object on every call.
        uri = builder.build();
    }

    @Override
    public final Uri getUri()
    {
        return uri;
    }
}
