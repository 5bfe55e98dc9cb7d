package net.neoforged.bus.api;

// Stand-in for NeoForge's Event: what a bus posts.
public abstract class Event {
}
