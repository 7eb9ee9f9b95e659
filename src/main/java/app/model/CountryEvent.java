package app.model;

/**
 * Posted when the remote config has been read (MusicConfigLoader): the Top tab then asks for the
 * country of its charts, if charts are on and no country was chosen yet.
 */
public class CountryEvent {
}
