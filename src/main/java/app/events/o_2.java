package app.events;

public interface o_2 {
}
