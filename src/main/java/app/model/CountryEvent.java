package app.model;

/**
 * Posted when the remote config (MusicConfigLoader) switches the charts on: the Top tab then asks
 * for the country of its charts, if none was chosen yet.
 */
public class CountryEvent {
}
