package compat;

public interface TaskCallback {
}
