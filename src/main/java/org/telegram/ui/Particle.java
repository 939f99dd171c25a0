package org.telegram.ui;

public class Particle {
}
